/*
 * Holds an AppMetaStore so that step code can reach it.
 */
package app.steps

import app.database.AppMetaStore

class StepMetaHolder(val appMetaStore: AppMetaStore)
