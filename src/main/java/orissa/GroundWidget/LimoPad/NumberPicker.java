package orissa.GroundWidget.LimoPad;

import java.util.Locale;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A number wheel in the style of the old Android picker: "+" above the value, "-" below it.
 * A tap steps by one, holding a button keeps stepping every setSpeed milliseconds, and stepping
 * past either end of the range wraps round to the other. The listener hears the driver's steps.
 */
public class NumberPicker extends LinearLayout
{
	public interface OnChangedListener
	{
		void onChanged(NumberPicker picker, int oldVal, int newVal);
	}

	public interface Formatter
	{
		String toString(int value);
	}

	public static final NumberPicker.Formatter TWO_DIGIT_FORMATTER = new NumberPicker.Formatter()
	{
		public String toString(int value)
		{
			return String.format(Locale.US, "%02d", value);
		}
	};

	private final TextView txvValue;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private int iStart, iEnd, iCurrent;
	private String[] sDisplayedValues;
	private long lSpeed = 300;
	private Formatter formatter;
	private OnChangedListener listener;
	private int iHeldStep;

	private final Runnable repeater = new Runnable()
	{
		public void run()
		{
			if (iHeldStep != 0)
			{
				step(iHeldStep);
				handler.postDelayed(this, lSpeed);
			}
		}
	};

	public NumberPicker(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		addStepButton(context, "+", R.id.increment, 1);
		txvValue = new TextView(context);
		txvValue.setGravity(Gravity.CENTER);
		txvValue.setTextSize(20);
		txvValue.setPadding(0, 8, 0, 8);
		addView(txvValue, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addStepButton(context, "-", R.id.decrement, -1);
		showValue();
	}

	private void addStepButton(Context context, String sText, int iId, final int iStep)
	{
		Button button = new Button(context);
		button.setId(iId);
		button.setText(sText);
		button.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				step(iStep);
			}
		});
		button.setOnLongClickListener(new View.OnLongClickListener()
		{
			public boolean onLongClick(View v)
			{
				iHeldStep = iStep;
				handler.post(repeater);
				return true;
			}
		});
		button.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
					iHeldStep = 0;
				return false;
			}
		});
		addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setRange(int start, int end)
	{
		setRange(start, end, null);
	}

	/**
	 * The values run from start to end; displayedValues, when given, are shown in their place
	 * (one per value). The current value goes back to start.
	 */
	public void setRange(int start, int end, String[] displayedValues)
	{
		iStart = start;
		iEnd = end;
		sDisplayedValues = displayedValues;
		iCurrent = start;
		showValue();
	}

	/** Sets the value without telling the listener; a value outside the range is held to its nearer end. */
	public void setCurrent(int current)
	{
		iCurrent = Math.max(iStart, Math.min(iEnd, current));
		showValue();
	}

	public int getCurrent()
	{
		return iCurrent;
	}

	/** Milliseconds between steps while a button is held. */
	public void setSpeed(long speed)
	{
		lSpeed = speed;
	}

	public void setFormatter(Formatter formatter)
	{
		this.formatter = formatter;
		showValue();
	}

	public void setOnChangeListener(OnChangedListener listener)
	{
		this.listener = listener;
	}

	private void step(int iStep)
	{
		int iOld = iCurrent;
		iCurrent = iCurrent + iStep > iEnd ? iStart : iCurrent + iStep < iStart ? iEnd : iCurrent + iStep;
		showValue();
		if (listener != null && iOld != iCurrent)
			listener.onChanged(this, iOld, iCurrent);
	}

	private void showValue()
	{
		if (sDisplayedValues != null && iCurrent - iStart < sDisplayedValues.length)
			txvValue.setText(sDisplayedValues[iCurrent - iStart]);
		else
			txvValue.setText(formatter != null ? formatter.toString(iCurrent) : String.valueOf(iCurrent));
	}
}
