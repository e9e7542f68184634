/*
 * Date picker callback that formats the chosen birthday and saves the raw picker values to
 * preferences. It updates the screen's birthday field only when the date differs from the text
 * currently shown.
 */
package app.infoedit;

import com.sun.common.ui.act.mvp.me.info.UIInfoEdit;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Locale;

import app.util.PrefsUtils;

public class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {

    public final UIInfoEdit infoEdit;

    public BirthdayPickerListener(UIInfoEdit infoEdit) {
        this.infoEdit = infoEdit;
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker month is zero-based, so it is shifted by one for display: year 1995, month 0,
        // day 7 gives "1995-01-07".
        String date = "" + year
                + "-" + String.format(Locale.getDefault(), "%02d", (monthOfYear + 1))
                + "-" + String.format(Locale.getDefault(), "%02d", dayOfMonth);

        // The stored array keeps the zero-based month unchanged.
        PrefsUtils.putIntArray("birthday", new int[]{year, monthOfYear, dayOfMonth}, "-");

        // A null text counts as empty, so any chosen date then counts as a change and is written
        // to field 2.
        UIInfoEdit.setHeadAdded(
                infoEdit,
                !date.equals(UIInfoEdit.getBirthdayText(infoEdit).getText() == null ? "" : UIInfoEdit.getBirthdayText(infoEdit).getText().toString())
        );

        if (UIInfoEdit.isHeadAdded(infoEdit))
            UIInfoEdit.setField(infoEdit, 2, date);
    }
}
