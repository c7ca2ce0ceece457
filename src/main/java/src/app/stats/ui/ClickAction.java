package app.stats.ui;

import navigation.Destination;

public final class ClickAction implements l8.a_2 {
    public final l8.c_2 onClick;
    public final int index;

    public ClickAction(l8.c_2 arg1, int arg2) {
        super();
        this.index = arg2;
        this.onClick = arg1;
    }

    @Override
    public final Object a() {
        // Only index 0 opens Profile. Every other value, negatives included, opens Trophy.
        switch(this.index) {
            case 0: {
                this.onClick.invoke(Destination.Profile);
                break;
            }
            default: {
                this.onClick.invoke(Destination.Trophy);
                break;
            }
        }

        return X7.p_2.a;
    }
}
