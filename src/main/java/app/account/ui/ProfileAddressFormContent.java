/*
 * Draws the profile address form: five selectable location rows for province, city, district,
 * village and neighborhood, then a free-text address row, a spacer and a postal-code field. Every
 * input arrives through the constructor and is held in a final field. Each invoke call therefore
 * renders exactly the snapshot it was built with, and the caller must build a new instance to show
 * new values. Edits leave only through the stored l8.a_2 and l8.c_2 callbacks. The five location
 * rows share one pattern: a fixed placeholder is shown unless the item supplies a usable
 * displayLabel(), and a second read of that label sets the row's empty flag.
 */
package app.account.ui;

import app.forms.ProfileComposablesKt;
import app.theme.AppDimens;
import com.quavevex.gam_iran.core.profile.IdNameItem;

/**
 * Implements the two-argument l8.e_2 callback. The first argument must be a w0.m_2 and the second
 * a Number, otherwise the casts in invoke throw ClassCastException.
 */
public final class ProfileAddressFormContent implements l8.e_2 {
        public final IdNameItem $province;
        public final l8.a_2 $provinceContent;
        public final IdNameItem $city;
        /**
         * The enabled flags for city, district, village and neighborhood go straight through as
         * the third SelectableItem argument. The province has no flag, and its row always receives
         * true.
         */
        public final boolean $cityEnabled;
        public final l8.a_2 $cityContent;
        public final IdNameItem $district;
        public final boolean $districtEnabled;
        public final l8.a_2 $districtContent;
        public final IdNameItem $village;
        public final boolean $villageEnabled;
        public final l8.a_2 $villageContent;
        public final IdNameItem $neighborhood;
        public final boolean $neighborhoodEnabled;
        public final l8.a_2 $neighborhoodContent;
        public final String $address;
        public final l8.c_2 $onAddressChange;
        public final String $postalCode;
        public final l8.c_2 $onPostalCodeChange;
        public final String $postalCodeHint;

        /**
         * Arguments map one-to-one, in order, onto the fields, with no validation. Any IdNameItem
         * may be null; invoke handles that by keeping the row's placeholder.
         */
        public ProfileAddressFormContent(IdNameItem idNameItem, l8.a_2 action0, IdNameItem idNameItem2, boolean z, l8.a_2 action02, IdNameItem idNameItem3, boolean z2, l8.a_2 action03, IdNameItem idNameItem4, boolean z3, l8.a_2 action04, IdNameItem idNameItem5, boolean z4, l8.a_2 action05, String str, l8.c_2 function1, String str2, l8.c_2 function12, String str3) {
            this.$province = idNameItem;
            this.$provinceContent = action0;
            this.$city = idNameItem2;
            this.$cityEnabled = z;
            this.$cityContent = action02;
            this.$district = idNameItem3;
            this.$districtEnabled = z2;
            this.$districtContent = action03;
            this.$village = idNameItem4;
            this.$villageEnabled = z3;
            this.$villageContent = action04;
            this.$neighborhood = idNameItem5;
            this.$neighborhoodEnabled = z4;
            this.$neighborhoodContent = action05;
            this.$address = str;
            this.$onAddressChange = function1;
            this.$postalCode = str2;
            this.$onPostalCodeChange = function12;
            this.$postalCodeHint = str3;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            w0.m_2 $composer = (w0.m_2) obj;
            w0.q_2 $composerImpl;
            // When the low two bits of the second argument equal 2 and E() on the composer returns
            // true, only V() is called and nothing below is emitted. For example, 6 has low bits 2
            // and may take this short path, while 7 has low bits 3 and always draws the form.
            if ((((Number) obj2).intValue() & 3) == 2 && ($composerImpl = (w0.q_2) $composer).E()) {
                $composerImpl.V();
            } else {
                // This placeholder is replaced only when the province is non-null, its
                // displayLabel() is non-null and t8.f_2.S rejects that label. A null province
                // keeps the placeholder.
                String label = "\u0627\u0646\u062a\u062e\u0627\u0628 \u0627\u0633\u062a\u0627\u0646";
                IdNameItem idNameItem = this.$province;
                if (idNameItem != null) {
                    String displayLabel = idNameItem.displayLabel();
                    if (displayLabel != null && !t8.f_2.S(displayLabel)) {
                        label = displayLabel;
                    }
                }
                // The empty flag is computed from a fresh displayLabel() call rather than from
                // label, because label may already hold the placeholder text. The flag is true
                // when that value is null or accepted by t8.f_2.S.
                String value = idNameItem != null ? idNameItem.displayLabel() : null;
                ProfileComposablesKt.SelectableItem("\u0627\u0633\u062a\u0627\u0646", label, true, 2131165330, this.$provinceContent, null, value == null || t8.f_2.S(value), false, false, $composer, 390, 416);

                String label2 = "\u0627\u0628\u062a\u062f\u0627 \u0627\u0633\u062a\u0627\u0646";
                IdNameItem idNameItem3 = this.$city;
                if (idNameItem3 != null) {
                    String displayLabel2 = idNameItem3.displayLabel();
                    if (displayLabel2 != null && !t8.f_2.S(displayLabel2)) {
                        label2 = displayLabel2;
                    }
                }
                String value2 = idNameItem3 != null ? idNameItem3.displayLabel() : null;
                // The city row passes its own enabled flag, so the caller decides whether it can
                // be opened. A null city falls back to its own placeholder in the same way as the
                // province.
                ProfileComposablesKt.SelectableItem("\u0634\u0647\u0631\u0633\u062a\u0627\u0646", label2, this.$cityEnabled, 2131165330, this.$cityContent, null, value2 == null || t8.f_2.S(value2), false, false, $composer, 6, 416);

                String label3 = "\u0627\u0628\u062a\u062f\u0627 \u0634\u0647\u0631\u0633\u062a\u0627\u0646";
                IdNameItem idNameItem4 = this.$district;
                if (idNameItem4 != null) {
                    String displayLabel3 = idNameItem4.displayLabel();
                    if (displayLabel3 != null && !t8.f_2.S(displayLabel3)) {
                        label3 = displayLabel3;
                    }
                }
                String value3 = idNameItem4 != null ? idNameItem4.displayLabel() : null;
                ProfileComposablesKt.SelectableItem("\u0628\u062e\u0634", label3, this.$districtEnabled, 2131165330, this.$districtContent, null, value3 == null || t8.f_2.S(value3), false, false, $composer, 6, 416);

                String label4 = "\u0627\u0628\u062a\u062f\u0627 \u0628\u062e\u0634";
                IdNameItem idNameItem6 = this.$village;
                if (idNameItem6 != null) {
                    String displayLabel4 = idNameItem6.displayLabel();
                    if (displayLabel4 != null && !t8.f_2.S(displayLabel4)) {
                        label4 = displayLabel4;
                    }
                }
                String value4 = idNameItem6 != null ? idNameItem6.displayLabel() : null;
                ProfileComposablesKt.SelectableItem("\u062f\u0647\u0633\u062a\u0627\u0646", label4, this.$villageEnabled, 2131165330, this.$villageContent, null, value4 == null || t8.f_2.S(value4), false, false, $composer, 6, 416);

                String label5 = "\u0627\u0628\u062a\u062f\u0627 \u062f\u0647\u0633\u062a\u0627\u0646";
                IdNameItem idNameItem8 = this.$neighborhood;
                if (idNameItem8 != null) {
                    String displayLabel5 = idNameItem8.displayLabel();
                    if (displayLabel5 != null && !t8.f_2.S(displayLabel5)) {
                        label5 = displayLabel5;
                    }
                }
                String value5 = idNameItem8 != null ? idNameItem8.displayLabel() : null;
                // Neighborhood is the last selectable row. None of the five location rows is
                // separated by an explicit spacer.
                ProfileComposablesKt.SelectableItem("\u0631\u0648\u0633\u062a\u0627 / \u0645\u062d\u0644\u0647", label5, this.$neighborhoodEnabled, 2131165330, this.$neighborhoodContent, null, value5 == null || t8.f_2.S(value5), false, false, $composer, 6, 416);

                // The address row fills the full width (factor 1.0f) and always shows $address
                // from this snapshot. Edits are reported through $onAddressChange.
                ProfileComposablesKt.LabeledInputRow("\u0622\u062f\u0631\u0633", this.$address, this.$onAddressChange, androidx.compose.foundation.layout.c_2.c(I0.n_2.a, 1.0f), 2131165330, $composer, 3078);
                // This is the only spacer in the form, sized by AppDimens.fieldSpacing, and it
                // sits between the address and postal-code fields.
                c0.b_2.b(androidx.compose.foundation.layout.c_2.d(I0.n_2.a, AppDimens.fieldSpacing), $composer);
                // The postal-code field is the only input in this form that receives a hint,
                // $postalCodeHint. Changes go out through $onPostalCodeChange.
                ProfileComposablesKt.LabeledTextField("\u06a9\u062f \u067e\u0633\u062a\u06cc", this.$postalCode, this.$onPostalCodeChange, this.$postalCodeHint, androidx.compose.foundation.layout.c_2.c(I0.n_2.a, 1.0f), 2131165327, $composer, 24582, 0);
            }
            // Both the short path and the full draw return the shared X7.p_2.a instance.
            return X7.p_2.a;
        }
    }
