/*
 * Titles of the triggerable keybinds: key.punchy.triggerable.<n> shows the n-th title (1-based) of
 * the config's triggerables. Any other key, or a number out of range, has no title.
 */
package punchy.client.state;

import java.util.List;

import punchy.config.PunchyConfig;

public final class TriggerableKeybinds {
    private static final String KEY_PREFIX = "key.punchy.triggerable.";

    private TriggerableKeybinds() {
    }

    public static String getTitle(String key) {
        if (!key.startsWith(KEY_PREFIX)) return null;
        List<String> titles = PunchyConfig.getTriggerables();
        try {
            int number = Integer.parseInt(key.substring(KEY_PREFIX.length()));
            return number >= 1 && number <= titles.size() ? titles.get(number - 1) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
