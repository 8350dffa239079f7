package orissa.GroundWidget.LimoPad;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field as money typed from the cents up: typing 1, 2, 5, 0 shows $0.01, $0.12,
 * $1.25, $12.50. The text without its "$" stays a plain number (no grouping), so callers can
 * parse it as a float.
 */
public class MoneyTextWatcher implements TextWatcher
{
	EditText etMoney;

	public MoneyTextWatcher(EditText editText)
	{
		etMoney = editText;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	public void afterTextChanged(Editable s)
	{
		try
		{
			String sDigits = s.toString().replaceAll("[^0-9]", "");
			String sMoney = sDigits.isEmpty() ? "" : "$" + General.round(Long.parseLong(sDigits) / 100.0);
			etMoney.removeTextChangedListener(this);
			etMoney.setText(sMoney);
			etMoney.setSelection(sMoney.length());
			etMoney.addTextChangedListener(this);
		}
		catch (Exception ex) { General.SendError(ex); }
	}
}
