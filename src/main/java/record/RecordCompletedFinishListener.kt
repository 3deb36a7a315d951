/*
 * Finishes the record-completed activity only when button index 1 is clicked.
 */
package record

import app.dialog3.SimpleDialog
import com.example.yougusdk.ui.RecordCompletedActivity

class RecordCompletedFinishListener(val activity: RecordCompletedActivity) : SimpleDialog.OnButtonClickListener {
    override fun onButtonClick(index: Int) {
        if(index==1){
            activity.finish()
        }
    }
}
