#!/usr/bin/env python3
"""Resolves tools/deps.txt into the flat dependency list between the markers in pom.xml.

androidx POMs name AARs without their type, pin exact ranges and lose to stale versions under
Maven's nearest-wins rule, so this takes Gradle's rule instead: the highest version that anything
in the graph asks for, each artifact listed once with its own packaging and no transitive pulls.
Run it from the project's root after changing deps.txt: python3 tools/deps.py
"""
import os, re, subprocess, sys
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
REPO = os.path.expanduser("~/.m2/repository")
WORK = os.path.join(ROOT, "target", "deps")
COORD = re.compile(r"([\w.\-]+):([\w.\-]+):(jar|aar|pom|bundle)(?::[\w.\-]+)?:([\w.\-]+):(compile|runtime|test|provided|system)")
CONFLICT = re.compile(r"([\w.\-]+):([\w.\-]+):(?:jar|aar|pom|bundle)(?::[\w.\-]+)?:[\w.\-]+:\w+ - omitted for conflict with ([\w.\-]+)")
SCOPES = {"test": "test", "provided": "provided"}
MANAGED = {}  # group:artifact -> version, for exact ranges the registry does not serve
SKIP = set()  # group:artifact left out (a line "!group:artifact"): their classes stand in a newer artifact
PINS = set()  # group:artifact whose version deps.txt fixes (a line ending in ":pin")


def version_key(v):
    parts = []
    for p in re.split(r"[.\-]", v):
        if p.isdigit():
            parts.append((2, int(p), ""))
        else:
            parts.append((0 if re.match(r"(alpha|beta|rc|dev|m\d)", p.lower()) else 1, 0, p))
    return parts + [(1, 0, "")]


def pom_path(g, a, v):
    return os.path.join(REPO, g.replace(".", "/"), a, v, f"{a}-{v}.pom")


def read_pom(g, a, v):
    path = pom_path(g, a, v)
    if not os.path.exists(path):
        subprocess.run(["mvn", "-q", "-B", "dependency:get", f"-Dartifact={g}:{a}:{v}:pom", "-Dtransitive=false"],
                       check=True, cwd=WORK)
    text = re.sub(r'\sxmlns="[^"]+"', "", open(path, encoding="utf-8").read(), count=1)
    return ET.fromstring(text)


def packaging(g, a, v):
    pom = read_pom(g, a, v)
    pack = pom.findtext("packaging") or "jar"
    deps = {(d.findtext("groupId"), d.findtext("artifactId")) for d in pom.iter("dependency")}
    if pack == "pom" or (g, a + "-android") in deps or (g, a + "-jvm") in deps:
        return None  # a multiplatform root or a bare POM: its -android/-jvm artifact carries the classes
    return "aar" if pack == "aar" else "jar"


def tree(entries):
    os.makedirs(WORK, exist_ok=True)
    deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                   f"<scope>{s}</scope></dependency>" for (g, a), (v, s) in sorted(entries.items()))
    # managed under both types: androidx POMs ask for the same artifact as jar in one place, aar in another
    managed = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                      f"<type>{t}</type></dependency>" for (g, a), v in sorted({**MANAGED, **{k: e[0] for k, e in entries.items()}}.items())
                      for t in ("jar", "aar"))
    with open(os.path.join(WORK, "pom.xml"), "w") as f:
        f.write('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
                "<groupId>tmp</groupId><artifactId>deps</artifactId><version>1</version>"
                f"<dependencyManagement><dependencies>{managed}</dependencies></dependencyManagement>"
                f"<dependencies>{deps}</dependencies></project>")
    out = subprocess.run(["mvn", "-B", "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree", "-Dverbose"],
                         cwd=WORK, capture_output=True, text=True)
    if out.returncode:
        # an exact range the registry does not serve: take the version its group has elsewhere in the graph
        conflict = re.search(r"Could not resolve version conflict among \[(.*?)\] ->", out.stdout)
        if conflict:
            ranges = re.findall(r"([\w.\-]+):([\w.\-]+):\w+:\[([\w.\-]+),", conflict.group(1))
            for g, a, v in ranges:
                group = [v] + [e[0] for (eg, _), e in entries.items() if eg == g] + [rv for rg, _, rv in ranges if rg == g]
                MANAGED[(g, a)] = max(group, key=version_key)
            return tree(entries)
        missing = re.search(r"No versions available for ([\w.\-]+):([\w.\-]+):\w+:\[", out.stdout)
        same = missing and [e[0] for (g, a), e in entries.items() if g == missing.group(1)]
        if not same:
            sys.exit(out.stdout[-6000:])
        MANAGED[(missing.group(1), missing.group(2))] = max(same, key=version_key)
        return tree(entries)
    # a version the registry does not serve: take the highest its group has in the graph
    for g, a in re.findall(r"The POM for ([\w.\-]+):([\w.\-]+):\w+:[\w.\-]+ is missing", out.stdout):
        same = [e[0] for (eg, _), e in entries.items() if eg == g]
        if same and MANAGED.get((g, a)) != max(same, key=version_key):
            MANAGED[(g, a)] = max(same, key=version_key)
            return tree(entries)
    wanted = {}
    for line in out.stdout.splitlines():
        if "is missing" in line:
            continue
        found = [(g, a, v) for g, a, _, v, _ in COORD.findall(line)]
        found += [(g, a, v) for g, a, v in CONFLICT.findall(line)]
        for g, a, v in found:
            if (g, a) not in wanted or version_key(v) > version_key(wanted[(g, a)]):
                wanted[(g, a)] = v
    return wanted


def resolve(top):
    entries = dict(top)
    while True:
        wanted = tree(entries)
        changed = False
        for ga, v in wanted.items():
            scope = top[ga][1] if ga in top else "compile"
            if ga not in PINS and (ga not in entries or version_key(v) > version_key(entries[ga][0])):
                entries[ga] = (v, entries.get(ga, (v, scope))[1])
                changed = True
        if not changed:
            return entries


def main():
    top = {}
    for line in open(os.path.join(ROOT, "tools", "deps.txt")):
        line = line.split("#")[0].strip()
        if line.startswith("!"):
            SKIP.add(tuple(line[1:].split(":")[:2]))
        elif line:
            g, a, v, *s = line.split(":")
            if s and s[-1] == "pin":
                PINS.add((g, a))
                s = s[:-1]
            top[(g, a)] = (v, s[0] if s else "compile")
    main_set = resolve({ga: vs for ga, vs in top.items() if vs[1] != "test"})
    all_set = resolve(top)
    lines = []
    for (g, a), (v, s) in sorted(all_set.items()):
        kind = packaging(g, a, v)
        if kind is None or (g, a) in SKIP:
            continue
        scope = s if s in SCOPES else ("compile" if (g, a) in main_set else "test")
        lines.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                     + (f"<type>{kind}</type>" if kind == "aar" else "")
                     + (f"<scope>{scope}</scope>" if scope != "compile" else "")
                     + "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")
    pom = open(os.path.join(ROOT, "pom.xml"), encoding="utf-8").read()
    start, end = "<!-- deps.py begin -->", "<!-- deps.py end -->"
    head, rest = pom.split(start)
    pom = head + start + "\n" + "\n".join(lines) + "\n    " + end + rest.split(end)[1]
    open(os.path.join(ROOT, "pom.xml"), "w", encoding="utf-8").write(pom)
    print(f"{len(lines)} artifacts written to pom.xml")


if __name__ == "__main__":
    main()
