/*
 * Failure outcome of database initialization, keeping the thrown cause.
 */
package app.database

data class Failed(val cause: Throwable) : DbInitResult
