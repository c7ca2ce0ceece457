/*
 * Holds thirteen shared E0.e_2 instances, built once in the static initializer. Each is built from
 * a fixed int key, one content constant from AsyncImageSlot, AccountLabelContent or
 * DialogButtonContent, and false. Other classes read the fields directly: ProfileTitleLambda
 * passes submitLambda, villageFieldLambda and neighborhoodFieldLambda, and ProfileRangeContent
 * passes addressFieldLambda.
 */
package app.account.ui;

/**
 * The class is abstract and has only static members, so it cannot be instantiated directly;
 * callers use the fields.
 */
public abstract class ProfileComposables {
    public static final E0.e_2 addressFieldLambda;
    public static final E0.e_2 cityFieldLambda;
    public static final E0.e_2 dividerLambda;
    public static final E0.e_2 districtFieldLambda;
    public static final E0.e_2 fieldSpacerLambda;
    public static final E0.e_2 genderFieldLambda;
    public static final E0.e_2 nameFieldLambda;
    public static final E0.e_2 neighborhoodFieldLambda;
    public static final E0.e_2 organizationFieldLambda;
    public static final E0.e_2 postalFieldLambda;

    public static final E0.e_2 sectionLambda;

    public static final E0.e_2 submitLambda;

    public static final E0.e_2 villageFieldLambda;

    static {
        AsyncImageSlot loadingSlot  = AsyncImageSlot.LoadingSlot;
        nameFieldLambda = new E0.e_2(-2097189356, loadingSlot, false);
        AsyncImageSlot errorSlot  = AsyncImageSlot.ErrorSlot;
        genderFieldLambda = new E0.e_2(-104873654, errorSlot, false);
        AccountLabelContent separator  = AccountLabelContent.separator;
        addressFieldLambda = new E0.e_2(-1073161601, separator, false);
        AccountLabelContent ageOptions  = AccountLabelContent.ageOptions;
        cityFieldLambda = new E0.e_2(-1220854739, ageOptions, false);
        DialogButtonContent slotContent = DialogButtonContent.slotContent;
        postalFieldLambda = new E0.e_2(2010556042, slotContent, false);
        DialogButtonContent innerSlot = DialogButtonContent.innerSlot;
        districtFieldLambda = new E0.e_2(813992137, innerSlot, false);
        DialogButtonContent exitConfirmLabel = DialogButtonContent.exitConfirmLabel;
        villageFieldLambda = new E0.e_2(451374620, exitConfirmLabel, false);
        DialogButtonContent dismissLabel = DialogButtonContent.dismissLabel;
        neighborhoodFieldLambda = new E0.e_2(-1912467042, dismissLabel, false);
        AccountLabelContent exitQuestion = AccountLabelContent.exitQuestion;
        organizationFieldLambda = new E0.e_2(1216476899, exitQuestion, false);
        AccountLabelContent logoutQuestion = AccountLabelContent.logoutQuestion;
        fieldSpacerLambda = new E0.e_2(-2112927580, logoutQuestion, false);
        DialogButtonContent confirmLabel = DialogButtonContent.confirmLabel;
        sectionLambda = new E0.e_2(-732151125, confirmLabel, false);
        DialogButtonContent cancelLabel = DialogButtonContent.cancelLabel;
        submitLambda = new E0.e_2(671718061, cancelLabel, false);
        AccountLabelContent birthDateLabel = AccountLabelContent.birthDateLabel;
        dividerLambda = new E0.e_2(-1770495182, birthDateLabel, false);
    }
}
