package otp

import com.google.android.gms.tasks.OnSuccessListener

/**
 * Hands a task's success result to [callback]. Kind 0 is the user-consent start, 1 the retriever
 * start; both pass the result on the same way.
 */
class TaskListenerAdapter(private val callback: (Any?) -> Unit, private val kind: Int) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        callback(result)
    }
}
