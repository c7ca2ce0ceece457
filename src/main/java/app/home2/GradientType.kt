package app.home2

/** Card gradient of a home event card; the order picks the accent colour. */
enum class GradientType {
    Lime,
    Violet,
    Coral,
}
