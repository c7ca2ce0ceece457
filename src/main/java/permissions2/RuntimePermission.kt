package permissions2

/**
 * A requirement for one runtime permission. Equality and hash use only the permission string, so
 * two instances for the same permission count as the same requirement.
 */
class RuntimePermission(val permission: String) : PermissionRequirement() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RuntimePermission) return false
        if (permission != other.permission) return false
        return true
    }

    override fun hashCode(): Int = permission.hashCode()

    override fun toString(): String = "Runtime(permission=$permission)"
}
