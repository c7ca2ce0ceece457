/*
 * Bundles the objects a unit of background work needs into public untyped fields; the empty
 * constructor leaves all of them null, while the full constructor stores each argument, keeps only
 * the application context and fills runtimeInfo itself.
 */
package app.ui.hydration

import android.content.Context
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec
import java.io.Serializable
import java.util.ArrayList

class WorkTask {
    @JvmField
    var config: Any? = null
    @JvmField
    var executor: Any? = null
    @JvmField
    var processor: Any? = null
    @JvmField
    var database: Any? = null
    @JvmField
    var workSpec: Any? = null
    @JvmField
    var list: Serializable? = null
    @JvmField
    var appContext: Any? = null
    @JvmField
    var runtimeInfo: Any? = null

    constructor()
    constructor(
        context: Context,
        config: P2.a_2?,
        executor: Y2.h_2?,
        processor: Q2.d_2?,
        database: WorkDatabase?,
        workSpec: WorkSpec?,
        list: ArrayList<*>?
    ) {
        this.config = config
        this.executor = executor
        this.processor = processor
        this.database = database
        this.workSpec = workSpec
        this.list = list
        // The application context is stored rather than the given one, so an activity passed in is
        // not held by this object.
        val applicationContext: Context = context.applicationContext
        this.appContext = applicationContext
        this.runtimeInfo = Y2.l_2(14, false)
    }
}
