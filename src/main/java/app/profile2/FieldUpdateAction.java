/*
 * Wraps a fixed string as a two-argument callback that draws that text through one of several text
 * composables, chosen by variant. The first argument is passed on as the composer, and the second
 * is only checked to be an Integer, so a null or non-Integer second argument throws before
 * anything is drawn.
 */
package app.profile2;

import app.ui.text.TextBlocks;

import app.ui.screens.ScreenTexts;

import app.profile.ui2.ProfileFormBase;

import X7.p_2;

import w0.m_2;
import w0.x;

public final class FieldUpdateAction implements l8.e_2 {
    public final int variant;
    public final String text;

    public FieldUpdateAction(String text, int changed, int variant) {
        this.variant = variant;
        this.text = text;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        m_2 composer = (m_2) obj;
        // Variants 0 and 1 both go to ProfileFormBase.showText, 2 goes to screenText, 3 to
        // textBlock, and every other value to textLine.
        switch (this.variant) {
            case 0:
                ((Integer) obj2).getClass();
                ProfileFormBase.showText(this.text, composer, x.D(1));
                return p_2.a;
            case 1:
                ((Integer) obj2).getClass();
                ProfileFormBase.showText(this.text, composer, x.D(1));
                return p_2.a;
            case 2:
                ((Integer) obj2).getClass();
                ScreenTexts.screenText(this.text, composer, x.D(1));
                return p_2.a;
            case 3:
                ((Integer) obj2).getClass();
                TextBlocks.textBlock(this.text, composer, x.D(1));
                return p_2.a;
            default:
                ((Integer) obj2).getClass();
                TextBlocks.textLine(this.text, composer, x.D(1));
                return p_2.a;
        }
    }
}
