/*
 * Connects a PIN lock layout that has a keypad and a timer view, but no fingerprint image, to a
 * LockViewModel through LockScreenBinding. A static table gives mapBindings the array slot for
 * each ID. The private constructor casts the slots into the base fields, clears the keys' tags and
 * creates one PinClickListener per key, each holding a fixed source id. executeBindings attaches
 * those listeners when bit 2 of mDirtyFlags is set, and each press returns through onClick to the
 * view model's onKeyClick. setViewModel, executeBindings and hasPendingBindings share mDirtyFlags
 * and access it only under the instance lock.
 */
package app.pinlock.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pinlock.listeners.PinClickListener;
import app.pinlock.LockViewModel;

import com.lanrivel.privacyLock.R;

public class PinTimerBinding extends LockScreenBinding implements PinClickListener.PinClickCallback {

    /**
     * Slots 13 to 26 are listed here. Timer comes before status (16 and 17), and there is no
     * fingerprint image ID. Slots 0 to 12 are read without an entry and hold the root and the
     * keys.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    // The events used by the UI events
    public final View.OnClickListener fiveListener;
    /**
     * The existing note covers the whole listener group. Zero, erase and ok carry source ids 11,
     * 10 and 12 rather than their digits.
     */
    public final View.OnClickListener sixListener;
    public final View.OnClickListener twoListener;
    public final View.OnClickListener okListener;
    public final View.OnClickListener eightListener;
    public final View.OnClickListener nineListener;
    public final View.OnClickListener zeroListener;
    public final View.OnClickListener eraseListener;
    public final View.OnClickListener fourListener;
    public final View.OnClickListener threeListener;
    public final View.OnClickListener sevenListener;
    public final View.OnClickListener oneListener;


    static {
        viewIndexes.put(R.id.constraintLayout, 13);
        viewIndexes.put(R.id.textView9, 14);
        viewIndexes.put(R.id.imageView12, 15);
        viewIndexes.put(R.id.timer, 16);
        viewIndexes.put(R.id.status, 17);
        viewIndexes.put(R.id.textView10, 18);
        viewIndexes.put(R.id.char_1, 19);
        viewIndexes.put(R.id.char_2, 20);
        viewIndexes.put(R.id.char_3, 21);
        viewIndexes.put(R.id.char_4, 22);
        viewIndexes.put(R.id.char_5, 23);
        viewIndexes.put(R.id.char_6, 24);
        viewIndexes.put(R.id.constraintLayout2, 25);
        viewIndexes.put(R.id.forgotPin, 26);
    }


    public PinTimerBinding(DataBindingComponent bindingComponent, View root) {
        // The slot count of 27 is one past forgotPin's index of 26, so every slot read below
        // exists.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, null, viewIndexes));
    }

    private PinTimerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Both layout IDs are cast to ConstraintLayout here, while FingerprintPinBinding casts
        // slot 13 to LinearLayoutCompat. The views must match these casts or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0, (ImageView) bindings[19],
                (ImageView) bindings[20],
                (ImageView) bindings[21],
                (ImageView) bindings[22],
                (ImageView) bindings[23],
                (ImageView) bindings[24],
                (ConstraintLayout) bindings[13],
                (ConstraintLayout) bindings[25],
                (TextView) bindings[8],
                (ImageView) bindings[10],
                (TextView) bindings[5],
                (TextView) bindings[26],
                (TextView) bindings[4],
                (TextView) bindings[15],
                (TextView) bindings[9],
                (TextView) bindings[12],
                (TextView) bindings[1],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[17],
                (LinearLayout) bindings[18],
                (TextView) bindings[14],
                (TextView) bindings[3],
                (TextView) bindings[16],
                (TextView) bindings[2],
                (TextView) bindings[11]);

        // Resets the tags of the keys and of the root layout at slot 0 once the array has been
        // built.
        eight.setTag(null);
        erase.setTag(null);
        five.setTag(null);
        four.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        nine.setTag(null);
        ok.setTag(null);
        one.setTag(null);
        seven.setTag(null);
        six.setTag(null);
        three.setTag(null);
        two.setTag(null);
        zero.setTag(null);
        // Attaches this binding to the root under R.id.dataBinding, so it can be looked up from
        // the root view.
        root.setTag(R.id.dataBinding, this);

        // Digits one to nine get source ids 1 to 9, erase gets 10, zero 11 and ok 12. onClick
        // receives these ids.
        fiveListener = new PinClickListener(this, 5);
        sixListener = new PinClickListener(this, 6);
        twoListener = new PinClickListener(this, 2);
        okListener = new PinClickListener(this, 12);
        eightListener = new PinClickListener(this, 8);
        nineListener = new PinClickListener(this, 9);
        zeroListener = new PinClickListener(this, 11);
        eraseListener = new PinClickListener(this, 10);
        fourListener = new PinClickListener(this, 4);
        threeListener = new PinClickListener(this, 3);
        sevenListener = new PinClickListener(this, 7);
        oneListener = new PinClickListener(this, 1);

        // The assignment replaces the -1 field initial value with bit 2 alone, which marks the
        // listeners as still to be attached by the pass that requestRebind schedules.
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(LockViewModel viewModel) {
        // Bit 1 is recorded but never tested in executeBindings. The new model is picked up by
        // onClick, which reads mViewModel at click time.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }

        requestRebind();
    }

    /**
     * The view model is read once per press. A null model drops the press. Every id from 1 to 12
     * produces the same onKeyClick(view) call, so the key is known only from the view passed, and
     * ids outside that range are ignored.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        // viewModel
        LockViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);

        boolean hasViewModel = false;

        switch (sourceId) {
            case 1:
                hasViewModel = viewModelJavaLangObjectNull;
                if (!hasViewModel) {
                    return;
                }

                viewModel.onKeyClick(view);
                break;
            case 2:
                hasViewModel = viewModelJavaLangObjectNull;
                if (!hasViewModel) {
                    return;
                }

                viewModel.onKeyClick(view);
                break;
            case 3:
                hasViewModel = viewModelJavaLangObjectNull;
                if (!hasViewModel) {
                    return;
                }

                viewModel.onKeyClick(view);
                break;
            case 4:
                hasViewModel = viewModelJavaLangObjectNull;
                if (!hasViewModel) {
                    return;
                }

                viewModel.onKeyClick(view);
                break;
            case 5:
                hasViewModel = viewModelJavaLangObjectNull;
                if (!hasViewModel) {
                    return;
                }
                viewModel.onKeyClick(view);
                break;
            case 6:
                hasViewModel = viewModelJavaLangObjectNull;
                if (!hasViewModel) {
                    return;
                }
                viewModel.onKeyClick(view);
                break;
            case 7:
                hasViewModel = viewModelJavaLangObjectNull;
                if (!hasViewModel) {
                    return;
                }
                viewModel.onKeyClick(view);
                break;
            case 8:
                hasViewModel = viewModelJavaLangObjectNull;
                if (!hasViewModel) {
                    return;
                }
                viewModel.onKeyClick(view);
                break;
            case 9:
                hasViewModel = viewModelJavaLangObjectNull;
                if (!hasViewModel) {
                    return;
                }
                viewModel.onKeyClick(view);
                break;
            case 10:
                hasViewModel = viewModelJavaLangObjectNull;
                if (!hasViewModel) {
                    return;
                }
                viewModel.onKeyClick(view);
                break;
            case 11:
                hasViewModel = viewModelJavaLangObjectNull;
                if (!hasViewModel) {
                    return;
                }
                viewModel.onKeyClick(view);
                break;
            case 12:
                hasViewModel = viewModelJavaLangObjectNull;
                if (!hasViewModel) {
                    return;
                }
                viewModel.onKeyClick(view);
                break;
        }
    }

    @Override
    public void executeBindings() {
        // Takes a copy of the flags and zeroes them under the lock before using the copy. A flag
        // set during this pass is kept for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only bit 2, set once by the constructor, attaches the listeners. A pass caused only by
        // setViewModel finds bit 2 clear and leaves the views unchanged.
        if ((dirtyFlags & 0x2L) != 0) {
            this.eight.setOnClickListener(eightListener);
            this.erase.setOnClickListener(eraseListener);
            this.five.setOnClickListener(fiveListener);
            this.four.setOnClickListener(fourListener);
            this.nine.setOnClickListener(nineListener);
            this.ok.setOnClickListener(okListener);
            this.one.setOnClickListener(oneListener);
            this.seven.setOnClickListener(sevenListener);
            this.six.setOnClickListener(sixListener);
            this.three.setOnClickListener(threeListener);
            this.two.setOnClickListener(twoListener);
            this.zero.setOnClickListener(zeroListener);
        }

    }

    /**
     * True while any bit is set, for example right after construction or after setViewModel, and
     * false once executeBindings has cleared the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 1 means a view model was set and bit 2 means the key listeners still need attaching. The
     * constructor replaces the -1 start value with 2.
     */
    public long mDirtyFlags = -1L;


}
