/*
 * Wraps ScheduleIconDao: each call builds a DAO from the given context and reads or updates
 * schedule icons, and getScheduleIcons splits the full list by the static flag.
 */
package jp.daltarix.android.logic;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.daltarix.android.dao.ScheduleIconDao;
import jp.daltarix.android.dto.ScheduleIconDto;

public class ScheduleIconLogic {
    @SuppressWarnings("PMD.UnusedPrivateField")
    private static final String TAG = "ScheduleIconLogic";

    public ScheduleIconLogic() {
    }

    public ScheduleIconDto getScheduleIcon(final Context context, final String nid) {
        ScheduleIconDao dao = new ScheduleIconDao(context);
        return dao.getIcon(nid);
    }

    public List<ScheduleIconDto> getScheduleIconAll(final Context context) {
        ScheduleIconDao dao = new ScheduleIconDao(context);
        return dao.getAll();
    }

    /**
     * Returns exactly two lists in fixed order: index 0 holds static icons and index 1 all others,
     * each keeping the order getAll returned.
     */
    public List<List<ScheduleIconDto>> getScheduleIcons(final Context context) {
        ScheduleIconDao dao = new ScheduleIconDao(context);
        final List<ScheduleIconDto> sIcons = new ArrayList<>();
        final List<ScheduleIconDto> vIcons = new ArrayList<>();

        List<ScheduleIconDto> icon_list = dao.getAll();

        // Icons are separated into two kinds: static icons and variable icons.
        for (ScheduleIconDto icon : icon_list) {
            if (isStaticIcon(icon)) {
                sIcons.add(icon);
            } else {
                vIcons.add(icon);
            }
        }

        // The double-brace initializer creates an anonymous ArrayList subclass holding the two
        // lists.
        return new ArrayList<List<ScheduleIconDto>>() {{
            add(sIcons);
            add(vIcons);
        }};
    }

    public boolean setScheduleIcon(final Context context, final ScheduleIconDto icon) {
        ScheduleIconDao dao = new ScheduleIconDao(context);
        return dao.update(icon);
    }

    public boolean setScheduleIcons(final Context context, final List<ScheduleIconDto> icon_list) {
        ScheduleIconDao dao = new ScheduleIconDao(context);
        return dao.update(icon_list);
    }

    public ArrayList<String> getNidAll(final Context context) {
        ScheduleIconDao dao = new ScheduleIconDao(context);
        return dao.selectNidAll();
    }

    /**
     * Only a flag value of exactly 1 counts as static; 0 or any other value puts the icon in the
     * variable list.
     */
    public boolean isStaticIcon(ScheduleIconDto icon) {
        return (icon.getNisStatic() == 1);
    }

    public boolean isValid(ScheduleIconDto icon) {
        return true;
    }

}
