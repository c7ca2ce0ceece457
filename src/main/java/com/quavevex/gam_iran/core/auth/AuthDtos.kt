/*
 * Defines an internal alias AuthDtos naming the nullable Nothing type.
 */
package com.quavevex.gam_iran.core.auth

internal typealias AuthDtos = Nothing?
