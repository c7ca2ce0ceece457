package app.compose.location

// The result of a location calculation
private data class ObjectLocation(val group: Int, val dataOffset: Int?)
