package relocation

import modifier.ListItem

/**
 * A node that registers itself with its [requester] while attached and unregisters on detach.
 */
internal class BringIntoViewRequestNode : ListItem() {

    var requester: BringIntoViewRequesterImpl? = null

    override val shouldAutoInvalidate: Boolean
        get() = false

    override fun onAttach() {
        // Removing before adding keeps a reattached node in the list once, at the end. Nothing
        // happens without a requester.
        requester?.requests?.apply {
            remove(this@BringIntoViewRequestNode)
            add(this@BringIntoViewRequestNode)
        }
    }

    override fun onDetach() {
        requester?.requests?.remove(this)
    }
}
