#!/usr/bin/env python3
"""Build step run by Maven before compiling (see pom.xml).

- Lists the sources in the build: every .kt and .java file under src/main/java but the paths in
  sources-excluded.txt, plus every one under stubs/hms, into target/kotlin-sources.txt (kotlinc reads the Java ones too) and
  target/java-sources.txt (for javac, with the generated R classes).
- Unzips each AAR's classes into target/classes (test-only AARs into target/test-classes).
- Compiles the app's resources with every AAR's resources through Debian's aapt: R classes for the
  app and each library package, and target/resources.ap_ for Robolectric.
"""
import glob, os, re, shutil, subprocess, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
SRC = os.path.join(ROOT, "src", "main", "java")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.quavevex.gam_iran"


def excluded():
    out = []
    for line in open(os.path.join(ROOT, "sources-excluded.txt"), encoding="utf-8"):
        line = line.split("#")[0].strip()
        if line:
            out.append(line)
    return out


def sources():
    skip = excluded()
    kept = []
    for path in sorted(glob.glob(os.path.join(SRC, "**", "*.*"), recursive=True)):
        rel = os.path.relpath(path, ROOT)
        if not rel.endswith((".kt", ".java")):
            continue
        if any(rel == s or (s.endswith("/") and rel.startswith(s)) for s in skip):
            continue
        kept.append(path)
    # Stand-ins for libraries the registry does not serve (stubs/hms: Huawei HMS) compile as main sources.
    kept += sorted(p for p in glob.glob(os.path.join(ROOT, "stubs", "hms", "**", "*.*"), recursive=True)
                   if p.endswith((".kt", ".java")))
    return kept


def unzip_classes(aar, dest, stamp_dir):
    stamp = os.path.join(stamp_dir, os.path.basename(aar) + ".done")
    if os.path.exists(stamp):
        return
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with z.open(name) as jar, zipfile.ZipFile(jar) as inner:
                    for entry in inner.namelist():
                        if entry.endswith(".class") or (entry.startswith("META-INF/") and not entry.endswith("/")
                                                        and not entry.endswith("MANIFEST.MF")):
                            inner.extract(entry, dest)
    open(stamp, "w").close()


def aar_resources(aar, dest):
    """Unpacks res/ and the manifest's package; rewrites the aapt2-era forms aapt 1 rejects."""
    with zipfile.ZipFile(aar) as z:
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        if not names:
            return package, None
        for n in names:
            z.extract(n, dest)
    for path in glob.glob(os.path.join(dest, "res", "values*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        fixed = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        fixed = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', fixed)
        fixed = fixed.replace('<attr name="android:lStar"/>', "")
        if fixed != text:
            open(path, "w", encoding="utf-8").write(fixed)
    return package, os.path.join(dest, "res")


def main():
    os.makedirs(T, exist_ok=True)
    kept = sources()
    gen = os.path.join(T, "generated-sources")
    os.makedirs(os.path.join(gen, "kotlin"), exist_ok=True)
    open(os.path.join(gen, "kotlin", "Empty.kt"), "w").write("// keeps kotlin-maven-plugin running\n")

    stamps = os.path.join(T, "aar-stamps")
    os.makedirs(stamps, exist_ok=True)
    main_aars = {os.path.basename(p) for p in glob.glob(os.path.join(T, "aar", "main", "*.aar"))}
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(T, "aar", "all", "*.aar"))):
        name = os.path.basename(aar)
        unzip_classes(aar, os.path.join(T, "classes" if name in main_aars else "test-classes"), stamps)
        package, res = aar_resources(aar, os.path.join(T, "aar-res", name))
        if package != APP_PACKAGE and package not in packages:
            packages.append(package)
        if res:
            res_dirs.append(res)

    rdir = os.path.join(gen, "r")
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    # aapt 1 knows the API 29 framework only: foregroundServiceType values added later (health)
    # are dropped from the copy it reads; Robolectric reads the manifest itself.
    with open(os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), encoding="utf-8") as f:
        manifest = re.sub(r'\s*android:foregroundServiceType="[^"]*"', "", f.read())
    os.makedirs(os.path.join(T, "aapt-manifest"), exist_ok=True)
    aapt_manifest = os.path.join(T, "aapt-manifest", "AndroidManifest.xml")
    with open(aapt_manifest, "w", encoding="utf-8") as f:
        f.write(manifest)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-m",
           "-M", aapt_manifest, "-I", FRAMEWORK,
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for res in res_dirs:
        cmd += ["-S", res]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["--extra-packages", ":".join(packages), "-J", rdir, "--output-text-symbols", T,
            "-F", os.path.join(T, "resources.ap_")]
    subprocess.run(cmd, check=True)
    # core reads the framework's lStar slot of ColorStateListItem, dropped above: alias it to its own.
    core_r = os.path.join(rdir, "androidx", "core", "R.java")
    if os.path.exists(core_r):
        text = open(core_r, encoding="utf-8").read()
        text = re.sub(r"(public static final int ColorStateListItem_lStar=(\d+);)",
                      r"\1\n        public static final int ColorStateListItem_android_lStar=\2;", text)
        open(core_r, "w", encoding="utf-8").write(text)
    r_files = sorted(glob.glob(os.path.join(rdir, "**", "R.java"), recursive=True))

    with open(os.path.join(T, "kotlin-sources.txt"), "w", encoding="utf-8") as f:
        f.write("\n".join(f'"{p}"' for p in kept + r_files) + "\n")
    with open(os.path.join(T, "java-sources.txt"), "w", encoding="utf-8") as f:
        f.write("\n".join(f'"{p}"' for p in kept + r_files if p.endswith(".java")) + "\n")

    config = os.path.join(T, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n"
                f"android_resource_apk={T}/resources.ap_\n"
                f"android_custom_package={APP_PACKAGE}\n")
    print(f"{len(kept)} sources in the build, {len(packages)} library R packages")


if __name__ == "__main__":
    main()
