/*
 * Singleton holding app-wide preferences in memory and writing them to the user Preferences tree.
 * Setters other than setWindowLayout notify Observers only when a value actually changes. Nothing
 * reaches the backing store until save() puts every field and flushes. The static prefs node is
 * assigned in the private constructor during class initialisation, so any static call such as
 * testPreferenceAccess finds it set. testPreferenceAccess writes a probe key to check that the
 * store accepts writes and logs the outcome.
 */
package app.settings;

import java.util.Observable;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.JPopupMenu;

import app.log.Log;

public final class PreferencesStore extends Observable {
    public static Preferences prefs;
    private static final PreferencesStore INSTANCE = new PreferencesStore();
    private boolean previewNoTag = true;
    private boolean autosave = true;
    private int autosaveInterval = 5;
    private boolean playheadByPlayer = false;
    private int windowLayout = 1;
    private boolean heavyweightMenu = false;

    private PreferencesStore() {
        prefs = Preferences.userRoot().node("Com/GuoqiuTech/Daltanix/AppData");
    }

    public static PreferencesStore getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true only once flush succeeds. The put calls do not throw BackingStoreException, so
     * a false result comes from flush.
     */
    public final boolean save() {
        try {
            prefs.putBoolean("save.autosave.enable", autosave);
            prefs.putInt("save.autosave.timeint", autosaveInterval);
            prefs.putBoolean("playback.playhead.byplayer", playheadByPlayer);
            prefs.putInt("ui.main.window.layout", windowLayout);
            prefs.putBoolean("ui.main.window.heavyweightmenu", heavyweightMenu);
            prefs.putBoolean("ui.main.window.previewnotag", previewNoTag);

            prefs.flush();
            return true;
        } catch (BackingStoreException ex) {
            return false;
        }
    }

    public static void testPreferenceAccess() {
        try {
            // The stored value is irrelevant: only whether flush succeeds is logged, and the probe
            // key is left in the node.
            prefs.put("TestPreferenceAccess", "1.2");
            prefs.flush();
            Log.append2("首选项读写成功");
        } catch (BackingStoreException ex) {
            Log.append2("首选项读写失败");
        }
    }

    public final boolean isAutosave() {
        return autosave;
    }

    public final void setAutosave(boolean autosave) {
        if (autosave != this.autosave) {
            this.autosave = autosave;

            // setChanged must come first, because Observable.notifyObservers does nothing unless
            // the changed flag is set.
            setChanged();
            notifyObservers();
        }
    }

    public final int getAutosaveInterval() {
        return autosaveInterval;
    }

    public final void setAutosaveInterval(int autosaveInterval) {
        if (autosaveInterval != this.autosaveInterval) {
            this.autosaveInterval = autosaveInterval;

            setChanged();
            notifyObservers();
        }
    }

    public final boolean isPreviewNoTag() {
        return previewNoTag;
    }

    public final void setPreviewNoTag(boolean previewNoTag) {
        if (previewNoTag != this.previewNoTag) {
            this.previewNoTag = previewNoTag;

            setChanged();
            notifyObservers();
        }
    }

    public final boolean isPlayheadByPlayer() {
        return playheadByPlayer;
    }

    public final void setPlayheadByPlayer(boolean playheadByPlayer) {
        if (playheadByPlayer != this.playheadByPlayer) {
            this.playheadByPlayer = playheadByPlayer;

            System.out.println("播放器控制播放头：" + playheadByPlayer);
            setChanged();
            notifyObservers();
        }
    }

    public final int getWindowLayout() {
        return windowLayout;
    }

    public final void setWindowLayout(int windowLayout) {
        // Unlike the other setters, this one never notifies observers, so a layout change is seen
        // only by later reads or by save().
        this.windowLayout = windowLayout;
    }

    public final boolean isHeavyweightMenu() {
        return heavyweightMenu;
    }

    public final void setHeavyweightMenu(boolean useHeavyweightMenu) {
        if (useHeavyweightMenu != heavyweightMenu) {
            heavyweightMenu = useHeavyweightMenu;

            setChanged();
            notifyObservers();
        }

        // Applied on every call, even when the value is unchanged, so the JPopupMenu default is
        // always reset to match. Only popup menus created afterwards pick up the new setting.
        if (useHeavyweightMenu) {
            System.out.println("使用重量级菜单");
            JPopupMenu.setDefaultLightWeightPopupEnabled(false);
        } else {
            System.out.println("使用轻量级菜单");
            JPopupMenu.setDefaultLightWeightPopupEnabled(true);
        }
    }
}
