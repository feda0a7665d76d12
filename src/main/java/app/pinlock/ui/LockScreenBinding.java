/*
 * Holds the views of the lock screen layout as final fields for the activity's code to use. The
 * constructor's parameters keep the layout's id names, and each is stored in the field of the same
 * role. inflate builds the concrete PinTimerBinding over a freshly inflated activity_lock_screen,
 * with no binding component.
 */
package app.pinlock.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.lanrivel.privacyLock.R;

/**
 * Views of LockScreenActivity's layout (activity_lock_screen). pinLabel is the status line,
 * countdownText the timer, actionButton forgot-PIN.
 */
public abstract class LockScreenBinding extends LockViewModelBinding {
    public final ImageView char1;
    public final ImageView char2;
    public final ImageView char3;
    public final ImageView char4;
    public final ImageView char5;
    public final ImageView char6;
    /**
     * Here constraintLayout is a ConstraintLayout, while PinBindingBase types its field of that
     * name as LinearLayoutCompat. Code using this field cannot treat both bindings through one
     * type.
     */
    public final ConstraintLayout constraintLayout;
    public final ConstraintLayout constraintLayout2;
    public final TextView eight;
    public final ImageView erase;
    public final TextView five;
    public final TextView actionButton;
    public final TextView four;
    public final TextView imageView12;
    public final TextView nine;
    public final TextView ok;
    public final TextView one;
    public final TextView seven;
    public final TextView six;
    public final TextView pinLabel;
    public final LinearLayout textView10;
    public final TextView textView9;
    public final TextView three;
    public final TextView countdownText;
    public final TextView two;
    public final TextView zero;

    /**
     * Subclasses must pass the views in exactly this sequence. Swapping two TextView arguments
     * would still compile and silently store each view under the other's field.
     */
    protected LockScreenBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView char1, ImageView char2, ImageView char3, ImageView char4, ImageView char5,
            ImageView char6, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2,
            TextView eight, ImageView erase, TextView five, TextView forgotPin, TextView four,
            TextView imageView12, TextView nine, TextView ok, TextView one, TextView seven, TextView six,
            TextView status, LinearLayout textView10, TextView textView9, TextView three, TextView timer,
            TextView two, TextView zero) {
        super(bindingComponent, root, localFieldCount);
        this.char1 = char1;
        this.char2 = char2;
        this.char3 = char3;
        this.char4 = char4;
        this.char5 = char5;
        this.char6 = char6;
        this.constraintLayout = constraintLayout;
        this.constraintLayout2 = constraintLayout2;
        this.eight = eight;
        this.erase = erase;
        this.five = five;
        this.actionButton = forgotPin;
        this.four = four;
        this.imageView12 = imageView12;
        this.nine = nine;
        this.ok = ok;
        this.one = one;
        this.seven = seven;
        this.six = six;
        this.pinLabel = status;
        this.textView10 = textView10;
        this.textView9 = textView9;
        this.three = three;
        this.countdownText = timer;
        this.two = two;
        this.zero = zero;
    }

    public static LockScreenBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach set to false, the root is inflated without layout params
        // from any container.
        return new PinTimerBinding(null, inflater.inflate(R.layout.activity_lock_screen, null, false));
    }
}
