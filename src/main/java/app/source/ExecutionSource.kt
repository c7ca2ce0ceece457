package app.source

/** Where a step-tracking command came from; Start and RecoverExecution report INFRASTRUCTURE. */
enum class ExecutionSource {
    INFRASTRUCTURE
}
