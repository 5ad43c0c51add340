package com.DalreZa.AndrianG;

public final class Styleables {

	public static final class Attrs {

		public static final int[] ScrimInsetsFrameLayout = R.styleable.ScrimInsetsFrameLayout;
	}

}
