// Stand-in for NiftySlider's SliderEffect (com.litao.slider.effect): what a NiftySlider tells its
// effect when a drag starts and ends.
package com.litao.slider.effect;

import com.litao.slider.NiftySlider;

public interface SliderEffect {

    void onStartTrackingTouch(NiftySlider slider);

    void onStopTrackingTouch(NiftySlider slider);
}
