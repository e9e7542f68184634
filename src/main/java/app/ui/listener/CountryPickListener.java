/*
 * Closes the country picker with the row that was tapped: the click position indexes the
 * activity's country list, and that country's code and name go back in the result Intent under
 * result code 10000 before the activity finishes.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.sun.common.model.bean.CountryBean;
import com.sun.common.ui.act.UIChooseCountry;

import app.widget.recycler.base.CommonAdapter.CountryPickCallback;

public class CountryPickListener implements CountryPickCallback {
    public final UIChooseCountry country;

    public CountryPickListener(UIChooseCountry country) {
        this.country = country;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position must lie inside the list, or get throws before any result is set.
        CountryBean fr = UIChooseCountry.getCountries(country).get(position);
        Intent intent = new Intent();
        intent.putExtra("country_code", fr.getCountryCode());
        intent.putExtra("country_name", fr.getCountryName());
        country.setResult(10000, intent);
        country.finish();
    }
}
