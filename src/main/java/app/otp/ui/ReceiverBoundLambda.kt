/*
 * Adapts two-argument screen callbacks into one Function2 over Any?, with caseIndex choosing the
 * behaviour and receiver the view model it acts on. Case 0 writes an OTP digit into
 * AuthOtpViewModel state; cases 1, 2 and the last store a form value in EventDetailViewModel, and
 * cases 1 and the last then clear a matching error when the screen is ready. Receiver and
 * arguments are cast unchecked, so a mismatch throws ClassCastException, and every branch returns
 * Unit.
 */
package app.otp.ui

import auth.AuthOtpViewModel
import auth.OtpUiState
import app.eventdetail.EventDetailViewModel
import app.eventdetail.ReadyState
import app.form.FormFieldDef
import app.form.FormOptionDef
import app.ui.controls.DigitVisualState
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import kotlinx.coroutines.flow.update

class ReceiverBoundLambda(
    private val caseIndex: Int,
    private val receiver: Any,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val index = (arg1 as Number).toInt()
                val value = arg2 as String
                val viewModel = receiver as AuthOtpViewModel
                // update reruns the lambda if the state changed concurrently, so the lambda must
                // stay free of side effects.
                viewModel._uiState.update { state: OtpUiState ->
                    val digits = state.digits.toMutableList()
                    // One ASCII digit per box
                    val digit = PersianNumberFormatter.asciiDigitsOnly(value).takeLast(1)
                    // An index outside the digit list throws; an empty digit clears the box. If
                    // the formatter yields "12", only "2" is stored.
                    digits[index] = digit
                    // Typing into box 2 moves focus to 3, clearing a box leaves focus where it is,
                    // and any earlier error and digit highlight are reset.
                    state.copy(
                        digits = digits,
                        // Move focus to the next box once a digit is entered; index 4 is the last box
                        focusedIndex = if (digit.isNotEmpty() && index < 4) index + 1 else index,
                        digitState = DigitVisualState.Default,
                        errorMessage = null,
                    )
                }
                return Unit
            }
            1 -> {
                val field = arg1 as FormFieldDef
                val value = arg2 as String
                val viewModel = receiver as EventDetailViewModel
                // The value goes first and field.key second.
                viewModel.setFieldValue(value, field.key)
                val state = viewModel._uiState.value
                // Only a screen already in ReadyState gets its field error cleared; other states
                // are left untouched.
                if (state is ReadyState) {
                    // Copies the flow's latest value, not the state read above
                    viewModel._uiState.update { current -> if (current is ReadyState) current.copy(fieldErrorMessage = null) else current }
                }
                return Unit
            }
            2 -> {
                val value = arg1 as String
                val viewModel = receiver as EventDetailViewModel
                // Here arg1 fills the position the other cases give field.key, arg2 is passed on
                // uncast as the value, and no error message is cleared.
                viewModel.setFieldValue(arg2, value)
                return Unit
            }
            else -> {
                val field = arg1 as FormFieldDef
                val option = arg2 as FormOptionDef
                val viewModel = receiver as EventDetailViewModel
                // Stores the chosen option's id as the field's value.
                viewModel.setFieldValue(option.id, field.key)
                val state = viewModel._uiState.value
                // Clears optionErrorMessage here rather than fieldErrorMessage.
                if (state is ReadyState) {
                    // Copies the flow's latest value, not the state read above
                    viewModel._uiState.update { current -> if (current is ReadyState) current.copy(optionErrorMessage = null) else current }
                }
                return Unit
            }
        }
    }
}
