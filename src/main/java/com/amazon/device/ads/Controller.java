package com.amazon.device.ads;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;

class Controller {

	private static String logTag = "Controller";

	/**
	 * The PlayerProperties class for the controller.
	 */
	public static class PlayerProperties extends ReflectedParcelable {

		public static final Parcelable.Creator<PlayerProperties> CREATOR = new Parcelable.Creator<PlayerProperties>() {
			public PlayerProperties createFromParcel(Parcel in) {
				return new PlayerProperties(in);
			}

			public PlayerProperties[] newArray(int size) {
				return new PlayerProperties[size];
			}
		};

		public boolean showCloseIndicator;
		public boolean allowOrientationChange;
		public boolean allowBackButton;
		public boolean autoPlay;
		public boolean useCustomClose;
		public String displayMode;
		public String closeAction;

		/**
		 * Constructor for PlayerProperties.
		 */
		public PlayerProperties() {
			// autoPlay keeps Java's default of false.
			this.allowOrientationChange = true;
			this.allowBackButton = true;
			this.useCustomClose = false;
			this.showCloseIndicator = false;
			this.displayMode = "normal";
			this.closeAction = "normal";
		}

		/**
		 * Constructor fo PlayerProperties that creates a new instance of
		 * PlayerProperties from a provided Parcel.
		 * 
		 * @param in Parcel containing PlayerProperties
		 */
		public PlayerProperties(Parcel in) {
			// Subclass fields have no inline initializers. Adding one would overwrite the parceled
			// value after super(in) returns.
			super(in);
		}

		/**
		 * Method to set the properties of the player.
		 */
		public void setProperties(boolean showCloseIndicator,
				boolean allowOrientationChange, boolean allowBackButton,
				boolean autoPlay, boolean useCustomClose, String displayMode,
				String closeAction) {
			this.showCloseIndicator = showCloseIndicator;
			this.allowOrientationChange = allowOrientationChange;
			this.allowBackButton = allowBackButton;
			this.autoPlay = autoPlay;
			this.useCustomClose = useCustomClose;
			this.displayMode = displayMode;
			this.closeAction = closeAction;
		}

		/**
		 * 
		 * @return boolean if orientation change is allowed
		 */
		public boolean getAllowOrientationChange() {
			return allowOrientationChange;
		}

		/**
		 * 
		 * @return boolean if back button is allowed
		 */
		public boolean getAllowBackButton() {
			return allowBackButton;
		}

		/**
		 * 
		 * @return boolean if custom close is used
		 */
		public boolean getUseCustomClose() {
			return useCustomClose;
		}

		/**
		 * 
		 * @return boolean if close indicator is shown
		 */
		public boolean getShowCloseIndicator() {
			return showCloseIndicator;
		}

		/**
		 * Check if the close action is exit.
		 * 
		 * @return boolean true if it is an exit action
		 */
		public boolean isCloseActionExit() {
			// Matching ignores case, so "EXIT" also counts.
			return closeAction.equalsIgnoreCase("exit");
		}

		/**
		 * Checks if the view is fullscreen
		 * 
		 * @return boolean true if it is fullscreen
		 */
		public boolean isFullscreen() {
			return displayMode.equalsIgnoreCase("fullscreen");
		}

	}

	/**
	 * Dimensions class that represents the current dimensions of the view.
	 */
	public static class Dimensions extends ReflectedParcelable {

		public static final Parcelable.Creator<Dimensions> CREATOR = new Parcelable.Creator<Dimensions>() {
			public Dimensions createFromParcel(Parcel in) {
				return new Dimensions(in);
			}

			public Dimensions[] newArray(int size) {
				return new Dimensions[size];
			}
		};

		public int left;
		public int top;
		public int width;
		public int height;

		/**
		 * Constructor for Dimensions.
		 */
		public Dimensions() {
			// Every edge and size starts at -1 until assigned.
			this.left = -1;
			this.top = -1;
			this.width = -1;
			this.height = -1;
		}

		/**
		 * Constructor for Dimensions that creates a new instance of dimensions
		 * from a parcel.
		 * 
		 * @param in Parcel containing dimensions information
		 */
		public Dimensions(Parcel in) {
			super(in);
		}

	}

	/**
	 * The ReflectedParcelable class allows Parcelable serialization of objects
	 * by reflecting over their declared fields.
	 */
	public static class ReflectedParcelable implements Parcelable {

		public ReflectedParcelable() {
		}

		protected ReflectedParcelable(Parcel in) {
			// Reads follow the same getDeclaredFields walk as writeToParcel, so the two must see
			// identical field order and count. Only fields declared by the runtime subclass are
			// covered, not inherited ones.
			for (Field field : getClass().getDeclaredFields()) {
				try {
					Object fieldValue = field.get(this);
					// The static CREATOR holds a Creator and is skipped on both sides, keeping
					// reads aligned with writes.
					if (!(fieldValue instanceof Creator)) {
						// A boxed value is unboxed into a primitive field. On a type mismatch the
						// error is logged and the field keeps its prior value.
						field.set(this, in.readValue(null));
					}
				} catch (IllegalAccessException e) {
					aq.b(logTag, "Error: Could not create object from parcel: %s", e.getMessage());
				} catch (IllegalArgumentException e) {
					aq.b(logTag, "Error: Could not create object from parcel: %s", e.getMessage());
				}
			}
		}

		public static final Parcelable.Creator<ReflectedParcelable> CREATOR = new Parcelable.Creator<ReflectedParcelable>() {
			public ReflectedParcelable createFromParcel(Parcel in) {
				return new ReflectedParcelable(in);
			}

			public ReflectedParcelable[] newArray(int size) {
				return new ReflectedParcelable[size];
			}
		};

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel out, int flags) {
			for (Field field : this.getClass().getDeclaredFields()) {
				try {
					Object fieldValue = field.get(this);
					if (!(fieldValue instanceof Creator)) {
						out.writeValue(fieldValue);
					}
				} catch (IllegalAccessException e) {
					aq.b(logTag, "Error: Could not write to parcel: %s", e.getMessage());
				} catch (IllegalArgumentException e) {
					aq.b(logTag, "Error: Could not write to parcel: %s", e.getMessage());
				}
			}
		}
	}
}
