package app.text;

import android.graphics.Paint;

public class TextMeasure {
	/**
	 * 精确计算字符串宽度
	 * 
	 * @param paint Paint
	 * @param str String
	 * @return String对应的像素长度
	 */
	public static int measureText(Paint paint, String str) {
	  // A null str throws here; an empty one returns 0.
	  int len = str.length();
	  float[] widths = new float[len];
	  paint.getTextWidths(str, widths);
	  float iRet = 0;
	  for (int j = 0; j < len; j++) {  
	    // Sums exact widths: 3.6, 3.6, 3.6 give 10.8, rounded up to 11.
	    iRet = iRet + widths[j];
	  }
	  return (int) Math.ceil(iRet);   
	}
}
