package app.database

/** The outcome of DatabaseInitializer.initialize(): ReadyState or Failed. */
interface DbInitResult
