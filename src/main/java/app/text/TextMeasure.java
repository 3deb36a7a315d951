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
	  int iRet = 0;
	  for (int j = 0; j < len; j++) {  
	    // Truncates after each add: widths 3.6, 3.6, 3.6 give 9, not 10.8.
	    iRet = (int) (iRet + widths[j]);
	  }
	  return iRet;   
	}
}
