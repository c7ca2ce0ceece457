/*
 * Forwards one call to ProfileComposablesKt.PersonalInfoSection, passing every stored field in
 * constructor order plus the composer and w0.x.D(1). It holds no logic of its own. It only
 * captures these arguments so the section can be drawn later through the l8.e_2 interface.
 */
package app.account.ui;

import app.forms.ProfileComposablesKt;
import com.quavevex.gam_iran.core.profile.IdNameItem;

public final class ProfileLocationContent implements l8.e_2 {
        public final String $title;
        public final String $subtitle;
        public final IdNameItem $province;
        public final String $provinceHint;
        public final String $cityHint;
        public final String $cityLabel;
        public final IdNameItem $city;
        public final l8.c_2 $onProvinceChange;
        public final l8.c_2 $onCityChange;
        public final l8.a_2 $provinceContent;
        public final l8.c_2 $onDistrictChange;
        public final l8.a_2 $cityContent;
        public final l8.a_2 $districtContent;
        public final I0.q_2 $modifier;

        /**
         * Fields are stored in argument order, and invoke passes them on in that same order, so
         * the constructor and the PersonalInfoSection call must change together.
         */
        public ProfileLocationContent(String str, String str2, IdNameItem idNameItem, String str3, String str4, String str5, IdNameItem idNameItem2, l8.c_2 function1, l8.c_2 function12, l8.a_2 action0, l8.c_2 function13, l8.a_2 action02, l8.a_2 action03, I0.q_2 modifier, int i) {
            this.$title = str;
            this.$subtitle = str2;
            this.$province = idNameItem;
            this.$provinceHint = str3;
            this.$cityHint = str4;
            this.$cityLabel = str5;
            this.$city = idNameItem2;
            this.$onProvinceChange = function1;
            this.$onCityChange = function12;
            this.$provinceContent = action0;
            this.$onDistrictChange = function13;
            this.$cityContent = action02;
            this.$districtContent = action03;
            this.$modifier = modifier;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            w0.m_2 composer = (w0.m_2) obj;
            ((Integer) obj2).getClass();
            // Calling getClass() on the second argument throws NullPointerException if it is null;
            // otherwise its value is ignored. Unlike the other content classes there is no
            // early-return guard, so the section is drawn on every invoke.
            ProfileComposablesKt.PersonalInfoSection(this.$title, this.$subtitle, this.$province, this.$provinceHint, this.$cityHint, this.$cityLabel, this.$city, this.$onProvinceChange, this.$onCityChange, this.$provinceContent, this.$onDistrictChange, this.$cityContent, this.$districtContent, this.$modifier, composer, w0.x.D(1));
            return X7.p_2.a;
        }
    }
