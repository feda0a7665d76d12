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

/**
 * Binding for the PIN screen with a countdown timer. It routes every keypad click to the view
 * model and wires the twelve key listeners on the first rebind.
 */
public class PinTimerBinding extends LockScreenBinding implements PinClickListener.PinClickCallback {

    /**
     * Maps each layout view id to its slot in the bindings array that the lookup fills. Slots 13
     * to 26 come from here. Slots 0 to 12 are the root and the keypad views, which the lookup
     * finds by their tags.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    // The events used by the UI events
    public final View.OnClickListener m5Listener;
    /**
     * Each listener forwards its fixed number (1 to 12) to onClick. The view model is read at
     * click time, so these can be built before a view model exists.
     */
    public final View.OnClickListener m6Listener;
    public final View.OnClickListener m2Listener;
    public final View.OnClickListener mDelListener;
    public final View.OnClickListener m8Listener;
    public final View.OnClickListener m9Listener;
    public final View.OnClickListener m11Listener;
    public final View.OnClickListener m0Listener;
    public final View.OnClickListener m4Listener;
    public final View.OnClickListener m3Listener;
    public final View.OnClickListener m7Listener;
    public final View.OnClickListener m1Listener;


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
        // 27 is the array length, covering slots 0 to 26. It must grow if viewIndexes gains a
        // higher slot, or the lookup writes past the end.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, null, viewIndexes));
    }

    private PinTimerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor's parameter order. Each cast must
        // match the view type in the layout at that slot, or construction fails with a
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

        // Clears the tags the lookup used to find these views, so they no longer look like binding
        // markers.
        mDel.setTag(null);
        m8.setTag(null);
        m9.setTag(null);
        m4.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        m5.setTag(null);
        m6.setTag(null);
        m0.setTag(null);
        m1.setTag(null);
        m2.setTag(null);
        m3.setTag(null);
        m7.setTag(null);
        m11.setTag(null);
        // Lets the binding for this layout be found again from its root view.
        root.setTag(R.id.dataBinding, this);

        // Numbers 1 to 12 select the onClick case. Every case does the same thing, and the clicked
        // key is identified by the passed view, not by this number.
        m5Listener = new PinClickListener(this, 5);
        m6Listener = new PinClickListener(this, 6);
        m2Listener = new PinClickListener(this, 2);
        mDelListener = new PinClickListener(this, 12);
        m8Listener = new PinClickListener(this, 8);
        m9Listener = new PinClickListener(this, 9);
        m11Listener = new PinClickListener(this, 11);
        m0Listener = new PinClickListener(this, 10);
        m4Listener = new PinClickListener(this, 4);
        m3Listener = new PinClickListener(this, 3);
        m7Listener = new PinClickListener(this, 7);
        m1Listener = new PinClickListener(this, 1);

        // Bit 0x2 asks executeBindings to attach the click listeners. This replaces the initial
        // -1, which marked everything pending.
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(LockViewModel viewModel) {
        // Bit 0x1 records a view model change. executeBindings acts only on 0x2, so listeners are
        // not rewired here. Clicks pick up the new model because onClick reads the field.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }

        synchronized (this) {
        }

        requestRebind();
    }

    @Override
    public final void onClick(int viewId, View view) {
        // viewModel
        LockViewModel viewModel = this.mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);

        boolean hasViewModel = false;

        // Any number outside 1 to 12 falls through the switch and does nothing.
        switch (viewId) {
            case 1:
                hasViewModel = viewModelJavaLangObjectNull;
                // With no view model set, the click is dropped silently, never an exception.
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
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so changes made while binding set new bits
        // for the next pass and are not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Listeners are attached only when 0x2 is set. That happens in the constructor, so after
        // the first pass later rebinds leave them alone.
        if ((dirtyFlags & 0x2L) != 0) {
            this.mDel.setOnClickListener(m8Listener);
            this.m8.setOnClickListener(m0Listener);
            this.m9.setOnClickListener(m5Listener);
            this.m4.setOnClickListener(m4Listener);
            this.m5.setOnClickListener(m9Listener);
            this.m6.setOnClickListener(mDelListener);
            this.m0.setOnClickListener(m1Listener);
            this.m1.setOnClickListener(m7Listener);
            this.m2.setOnClickListener(m6Listener);
            this.m3.setOnClickListener(m3Listener);
            this.m7.setOnClickListener(m2Listener);
            this.m11.setOnClickListener(m11Listener);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, because the flags start at
            // -1 and then 2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Field initializers run before the constructor body, so this -1 is always overwritten by 2
     * during construction.
     */
    public long mDirtyFlags = -1L;


}
