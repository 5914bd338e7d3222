/*
 * Preference row that edits an int with a SeekBar. The bar is built once from the XML attributes
 * and moved into whichever row view the list binds. Its progress runs from 0 to max-min and is
 * shifted by min to form the stored value. Moves are clamped, offered to the change listener, then
 * persisted; releasing the bar also copies the progress into static fields of the settings
 * activity for the fish speed and fish number keys.
 */
package app.cymelor.photo_aquarium_3d_live_wallpaper_2015;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

	private final String className = getClass().getName();

	private int maxValue = 100;
	private int minValue = 0;
	public int value = 0;

	private SeekBar seekBar;
	private TextView summaryView;

	public SeekBarPreference(Context context, AttributeSet attrs){
		super(context, attrs);
		setShouldDisableView(true);
		this.initSeekBar(context, attrs);
	}

	public SeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setShouldDisableView(true);
		this.initSeekBar(context, attrs);
	}

	private void initSeekBar(Context context, AttributeSet attrs) {
		this.readAttributes(attrs);
		this.seekBar = new SeekBar(context, attrs);
		// The bar covers max-min steps: with min 5 and max 100 it runs 0 to 95, and progress 20
		// stands for 25.
		this.seekBar.setMax(this.maxValue - this.minValue);
		this.seekBar.setOnSeekBarChangeListener(this);
	}

	private void readAttributes(AttributeSet attrs) {
		this.maxValue = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
		// min comes from a custom namespace and max from the android one; missing attributes fall
		// back to 0 and 100.
		this.minValue = attrs.getAttributeIntValue("http://flatworld.eu", "min", 0);
	}

	protected void syncViews(View view) {
		// Exceptions here are swallowed, so a row without a summary TextView keeps its old text
		// and bar position.
		try {
			LinearLayout barContainer = (LinearLayout) view;
			this.summaryView = (TextView) barContainer.findViewById(android.R.id.summary);

			this.summaryView.setText(String.valueOf(this.value));
			this.summaryView.setMinimumWidth(30);
			this.seekBar.setProgress(this.value - this.minValue);
		} catch(Exception e) {
		}
	}

	@Override
	public void onBindView(View view) {
		super.onBindView(view);
		
		try {
			// Move the seek bar into this row's container if it sits elsewhere
			ViewParent oldParent = this.seekBar.getParent();
			ViewGroup newParent = (ViewGroup) view.findViewById( R.id.seekBarPrefBarContainer);
	
			if (oldParent != newParent) {
				if (oldParent != null) {
					((ViewGroup) oldParent).removeView(seekBar);
				}
				// The container is emptied first so that the bar is its only child.
				newParent.removeAllViews();
				newParent.addView(seekBar, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			
			((TextView) view.findViewById(android.R.id.title)).setEnabled(isEnabled());
			((TextView) view.findViewById(android.R.id.summary)).setEnabled(isEnabled());
			this.seekBar.setEnabled(isEnabled());
			
		} catch(Exception e) {
		}

		this.syncViews(view);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		LinearLayout barContainer = null;
		try {
			LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			barContainer = (LinearLayout) inflater.inflate(R.layout.seek_bar_preference, parent, false);
		} catch(Exception e) {
		}
		return barContainer;
	}
	
	@Override
	protected Object onGetDefaultValue(TypedArray ta, int index) {
		// Falls back to 50 when the defaultValue attribute gives no integer.
		return ta.getInt(index, 50);
	}

	@Override
	public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
		int newValue = value + this.minValue;
		
		if (newValue > this.maxValue) {
			newValue = this.maxValue;
		} else if (newValue < this.minValue) {
			newValue = this.minValue;
		}
		// A vetoing change listener snaps the bar back to the stored value; for example, min 10
		// and value 30 restore progress 20. The value is then neither changed nor persisted.
		if (!callChangeListener(newValue)) {
			seek.setProgress(this.value - this.minValue);
			return;
		}
		this.value = newValue;
		summaryView.setText(String.valueOf(newValue));
		this.persistInt(newValue);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seek) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seek) {
		// The summary and the static fields take the raw progress, not progress plus min; the two
		// agree only when min is 0.
		this.setSummary(""+seek.getProgress());
		String key = this.getKey();
		if(key.equals("fishspeed"))
			 Photo_aquarium_Settings_Activity.fishSpeed=seek.getProgress();
		else if(key.equals("fishnumber")){
			Photo_aquarium_Settings_Activity.fishNumber=seek.getProgress();
		}
		// Triggers a rebind, which redraws the row through onBindView and syncViews.
		this.notifyChanged();
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		if (restorePersistedValue) {
			// With no persisted int, the current field value, initially 0, is kept.
			this.value = this.getPersistedInt(this.value);
		} else {
			int temp = 0;
			try {
				// A default that is not an Integer leaves temp at 0, which is still persisted.
				temp = (Integer) defaultValue;
			} catch(Exception ex) {
			}

			this.persistInt(temp);
			this.value = temp;
		}
	}
}
