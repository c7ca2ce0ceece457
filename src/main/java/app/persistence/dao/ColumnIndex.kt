package app.persistence.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement

/** Room's getColumnIndexOrThrow in the receiver form the query lambdas call. */
fun SQLiteStatement.requireColumnIndex(name: String): Int = getColumnIndexOrThrow(this, name)
