/*
 * Supplies fixed option lists, built once in the static initializer when the class is first
 * initialized. These are seven built-in sounds, each an id paired with a Persian display label,
 * and five integer lists whose values rise from first to last.
 */
package hydration;

import kotlin.collections.CollectionsKt;
import java.util.List;

/**
 * The class is abstract and has only static members, so it is never instantiated directly and
 * callers just read its fields.
 */
public abstract class HydrationDefaults {

    // Built-in sounds: id and display label
    public static final List<SoundOption> dropSounds;

    /**
     * This list has four entries. It and the other integer lists except cupGoalOptions are raw
     * List types, so reading an element needs a cast to Integer.
     */
    public static final List glassGoalOptions;
    public static final List<Integer> cupGoalOptions;
    public static final List durationOptions;
    public static final List largeGoalOptions;
    public static final List smallGoalOptions;

    static {
        List<SoundOption> sounds = CollectionsKt.listOf(new SoundOption[]{
                new SoundOption("drop1", "قطره ۱"),
                new SoundOption("drop2", "قطره ۲"),
                new SoundOption("drop3", "قطره ۳"),
                new SoundOption("pouring1", "لیوان آب ۱"),
                new SoundOption("pouring2", "لیوان آب ۲"),
                new SoundOption("bloop", "حباب آب"),
                new SoundOption("drinking", "نوشیدن")
        });
        dropSounds = sounds;

        List<Integer> glasses = CollectionsKt.listOf(new Integer[]{1500, 2000, 2500, 3000});
        glassGoalOptions = glasses;

        List<Integer> cups = CollectionsKt.listOf(new Integer[]{200, 250, 300, 500, 600, 1000});
        cupGoalOptions = cups;

        List<Integer> durations = CollectionsKt.listOf(new Integer[]{30, 60, 90, 120});
        durationOptions = durations;

        List<Integer> large = CollectionsKt.listOf(new Integer[]{1000, 2000, 3000, 5000});
        largeGoalOptions = large;

        List<Integer> small = CollectionsKt.listOf(new Integer[]{150, 250, 350, 500, 750});
        smallGoalOptions = small;
    }

}
