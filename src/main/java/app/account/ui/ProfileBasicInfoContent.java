/*
 * Draws the basic-info part of the profile form. The rows are: first and last name inputs, a
 * gender picker, an organization-code text field, a BirthDateField and an organization picker,
 * with AppDimens.fieldSpacing spacers between most of them. Values and callbacks are fixed at
 * construction and read on each invoke; edits go back only through the stored callbacks. The two
 * pickers use different tests to choose between a placeholder and a real label. Gender needs only
 * a usable displayLabel(), while organization also needs an id greater than zero.
 */
package app.account.ui;

import app.forms.ProfileComposablesKt;
import app.theme.AppDimens;
import com.quavevex.gam_iran.core.profile.IdNameItem;

public final class ProfileBasicInfoContent implements l8.e_2 {
        public final String $firstName;
        public final l8.c_2 $onFirstNameChange;
        public final String $lastName;
        public final l8.c_2 $onLastNameChange;
        public final IdNameItem $gender;
        public final l8.a_2 $genderContent;
        public final String $organizationCode;
        public final l8.c_2 $onOrganizationCodeChange;
        public final String $organizationCodeHint;
        public final String $organizationHint;
        public final l8.a_2 $organizationContent;
        public final IdNameItem $organization;
        public final l8.a_2 $organizationField;

        /**
         * $organizationHint and $organizationContent feed BirthDateField, while $organizationField
         * is the organization picker's callback. Keep this mapping in mind when reordering
         * arguments.
         */
        public ProfileBasicInfoContent(String str, l8.c_2 function1, String str2, l8.c_2 function12, IdNameItem idNameItem, l8.a_2 action0, String str3, l8.c_2 function13, String str4, String str5, l8.a_2 action02, IdNameItem idNameItem2, l8.a_2 action03) {
            this.$firstName = str;
            this.$onFirstNameChange = function1;
            this.$lastName = str2;
            this.$onLastNameChange = function12;
            this.$gender = idNameItem;
            this.$genderContent = action0;
            this.$organizationCode = str3;
            this.$onOrganizationCodeChange = function13;
            this.$organizationCodeHint = str4;
            this.$organizationHint = str5;
            this.$organizationContent = action02;
            this.$organization = idNameItem2;
            this.$organizationField = action03;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            w0.m_2 $composer = (w0.m_2) obj;
            w0.q_2 $composerImpl;
            // This is the same guard as in the other content classes: low bits equal to 2 plus a
            // true E() means only V() runs and nothing is drawn.
            if ((((Number) obj2).intValue() & 3) == 2 && ($composerImpl = (w0.q_2) $composer).E()) {
                $composerImpl.V();
            } else {
                ProfileComposablesKt.LabeledInputRow("\u0646\u0627\u0645", this.$firstName, this.$onFirstNameChange, androidx.compose.foundation.layout.c_2.c(I0.n_2.a, 1.0f), 2131165349, $composer, 3078);
                c0.b_2.b(androidx.compose.foundation.layout.c_2.d(I0.n_2.a, AppDimens.fieldSpacing), $composer);
                ProfileComposablesKt.LabeledInputRow("\u0646\u0627\u0645 \u062e\u0627\u0646\u0648\u0627\u062f\u06af\u06cc", this.$lastName, this.$onLastNameChange, androidx.compose.foundation.layout.c_2.c(I0.n_2.a, 1.0f), 2131165349, $composer, 3078);
                c0.b_2.b(androidx.compose.foundation.layout.c_2.d(I0.n_2.a, AppDimens.fieldSpacing), $composer);
                IdNameItem idNameItem = this.$gender;
                String label;
                // label is assigned inside the condition only after idNameItem is known to be
                // non-null. The placeholder is used if the item is null, its label is null, or
                // t8.f_2.S accepts the label.
                if (idNameItem == null || (label = idNameItem.displayLabel()) == null || t8.f_2.S(label)) {
                    label = "\u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f";
                }
                String value = idNameItem != null ? idNameItem.displayLabel() : null;
                // Gender is always enabled (true). The seventh argument marks the row empty when a
                // second displayLabel() call yields null or a value that S accepts.
                ProfileComposablesKt.SelectableItem("\u062c\u0646\u0633\u06cc\u062a", label, true, 2131165350, this.$genderContent, null, value == null || t8.f_2.S(value), false, false, $composer, 390, 416);
                // The organization-code field has no spacer before it, so it follows the gender
                // row directly, and it is the only field here given a hint.
                ProfileComposablesKt.LabeledTextField("\u06a9\u062f \u0645\u0644\u06cc", this.$organizationCode, this.$onOrganizationCodeChange, this.$organizationCodeHint, androidx.compose.foundation.layout.c_2.c(I0.n_2.a, 1.0f), 2131165327, $composer, 24582, 0);
                c0.b_2.b(androidx.compose.foundation.layout.c_2.d(I0.n_2.a, AppDimens.fieldSpacing), $composer);
                // Despite their names, $organizationHint and $organizationContent are used only
                // here, as the BirthDateField arguments.
                ProfileComposablesKt.BirthDateField(this.$organizationHint, this.$organizationContent, androidx.compose.foundation.layout.c_2.c(I0.n_2.a, 1.0f), $composer, 196998);
                c0.b_2.b(androidx.compose.foundation.layout.c_2.d(I0.n_2.a, AppDimens.fieldSpacing), $composer);
                // Only an organization with a positive id and a non-blank label counts as selected
                String label2 = "\u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f";
                // Trace of the label choice: a null id counts as 0, so the placeholder stays. An
                // id of 7 with a label that S rejects replaces the placeholder, while an id of 7
                // with a label that S accepts keeps it.
                IdNameItem idNameItem3 = this.$organization;
                if (idNameItem3 != null) {
                    Integer id = idNameItem3.getId();
                    if ((id != null ? id.intValue() : 0) > 0) {
                        String displayLabel = idNameItem3.displayLabel();
                        if (displayLabel != null && !t8.f_2.S(displayLabel)) {
                            label2 = displayLabel;
                        }
                    }
                }
                boolean emptyOrganization;
                // emptyOrganization is true for a null item. Otherwise it is the negation of "id
                // above 0 and S rejects displayLabel()", so an id of -1 or 0 gives true whatever
                // the label.
                if (idNameItem3 != null) {
                    Integer id2 = idNameItem3.getId();
                    emptyOrganization = !((id2 != null ? id2.intValue() : 0) > 0 && !t8.f_2.S(idNameItem3.displayLabel()));
                } else {
                    emptyOrganization = true;
                }
                ProfileComposablesKt.SelectableItem("\u0633\u0627\u0632\u0645\u0627\u0646", label2, true, 2131165299, this.$organizationField, null, emptyOrganization, false, false, $composer, 390, 416);
            }
            return X7.p_2.a;
        }
    }
