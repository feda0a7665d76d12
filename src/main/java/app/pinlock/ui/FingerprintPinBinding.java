/*
 * Connects a PIN lock layout that has a keypad, a fingerprint image and a timer view to a
 * LockViewModel. A static table tells ViewDataBinding.mapBindings where to place each view in an
 * array. The private constructor casts those array slots into the fields of PinBindingBase, then
 * builds one PinClickListener per key, each with a fixed source id. executeBindings attaches those
 * listeners when bit 2 of mDirtyFlags is set. Each key press comes back through onClick, which
 * passes it to the view model's onKeyClick once a view model has been set. mDirtyFlags is shared
 * by setViewModel, executeBindings and hasPendingBindings, and is read or written only under the
 * instance lock.
 */
package app.pinlock.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pinlock.listeners.PinClickListener;
import app.pinlock.LockViewModel;

import com.lanrivel.privacyLock.R;

public class FingerprintPinBinding extends PinBindingBase implements PinClickListener.PinClickCallback {

    /**
     * Maps a layout view ID to its slot in the bindings array. Only slots 13 to 27 appear here.
     * The constructor still reads slots 0 to 12, which hold the root layout and the keypad views
     * that have no entry in this table.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();

    // The events used by the UI events
    public final View.OnClickListener fiveListener;
    public final View.OnClickListener sixListener;
    public final View.OnClickListener twoListener;
    public final View.OnClickListener okListener;
    public final View.OnClickListener eightListener;
    public final View.OnClickListener nineListener;
    /**
     * The source ids are not all the key's digit: zero sends 11, erase sends 10 and ok sends 12,
     * as assigned in the constructor.
     */
    public final View.OnClickListener zeroListener;
    public final View.OnClickListener eraseListener;
    public final View.OnClickListener fourListener;
    public final View.OnClickListener threeListener;
    public final View.OnClickListener sevenListener;
    public final View.OnClickListener oneListener;


    static {
        // The constructor casts this slot (13) to LinearLayoutCompat, so the view with this ID
        // must be of that class or construction throws ClassCastException.
        viewIndexes.put(R.id.constraintLayout, 13);
        viewIndexes.put(R.id.textView9, 14);
        viewIndexes.put(R.id.imageView12, 15);
        viewIndexes.put(R.id.status, 16);
        viewIndexes.put(R.id.timer, 17);
        viewIndexes.put(R.id.textView10, 18);
        viewIndexes.put(R.id.char_1, 19);
        viewIndexes.put(R.id.char_2, 20);
        viewIndexes.put(R.id.char_3, 21);
        viewIndexes.put(R.id.char_4, 22);
        viewIndexes.put(R.id.char_5, 23);
        viewIndexes.put(R.id.char_6, 24);
        viewIndexes.put(R.id.constraintLayout2, 25);
        viewIndexes.put(R.id.finger_print_img, 26);
        viewIndexes.put(R.id.forgotPin, 27);
    }


    public FingerprintPinBinding(DataBindingComponent bindingComponent, View root) {
        // The slot count must be one past the highest index in viewIndexes, which is 27 for
        // forgotPin, so that every slot the private constructor reads exists.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, null, viewIndexes));
    }

    /**
     * Hands the mapped views to PinBindingBase in the order its constructor expects. Each cast
     * must match the real view class. The timer view at slot 17 fills the argument that
     * KeypadPinBinding leaves null.
     */
    private FingerprintPinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[19],
                (ImageView) bindings[20],
                (ImageView) bindings[21],
                (ImageView) bindings[22],
                (ImageView) bindings[23],
                (ImageView) bindings[24],
                (LinearLayoutCompat) bindings[13],
                (ConstraintLayout) bindings[25],
                (TextView) bindings[8],
                (ImageView) bindings[10],
                (ImageView) bindings[26],
                (TextView) bindings[5],
                (TextView) bindings[27],
                (TextView) bindings[4],
                (TextView) bindings[15],
                (TextView) bindings[9],
                (TextView) bindings[12],
                (TextView) bindings[1],
                (TextView) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[16],
                (LinearLayout) bindings[18],
                (TextView) bindings[14],
                (TextView) bindings[3],
                (TextView) bindings[17],
                (TextView) bindings[2],
                (TextView) bindings[11]);
        // Clears the tags on the views taken from the unlisted slots, which are the twelve keys
        // and the root layout at slot 0, once the array has been built.
        this.eight.setTag(null);
        this.erase.setTag(null);
        this.five.setTag(null);
        this.four.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.nine.setTag(null);
        this.ok.setTag(null);
        this.one.setTag(null);
        this.seven.setTag(null);
        this.six.setTag(null);
        this.three.setTag(null);
        this.two.setTag(null);
        this.zero.setTag(null);
        // Stores this binding on the root under R.id.dataBinding, so code that holds only the root
        // view can get back to it.
        root.setTag(R.id.dataBinding, this);
        // Each listener keeps this binding as its callback plus a source id. Digits one to nine
        // use 1 to 9, erase uses 10, zero 11 and ok 12. onClick switches on these ids.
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

        // Bit 2 marks the listeners as not yet attached. Assigning rather than OR-ing replaces the
        // -1 that the field initializer has already stored, so only this bit is pending.
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        // Schedules a binding pass. That pass runs executeBindings, which sees bit 2 and attaches
        // all twelve listeners.
        requestRebind();
    }

    @Override
    public void setViewModel(LockViewModel viewModel) {
        // Bit 1 records a new view model, but executeBindings acts only on bit 2. The model
        // therefore takes effect through onClick, which reads mViewModel at the moment of each
        // click.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }

        requestRebind();
    }

    /**
     * Runs for every key press with the listener's source id. If the view model is null at that
     * moment, the press is dropped. Ids 1 through 12 all end in the same onKeyClick(view) call, so
     * the view model tells keys apart only by the view it receives. Any other id does nothing.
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

    /**
     * Copies mDirtyFlags and resets it under the lock, then works only from the copy. A flag set
     * while this pass runs therefore stays pending for the next pass.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Listeners are attached only when bit 2 is set, which happens in the constructor. A pass
        // started by setViewModel alone, which sets bit 1, changes no view.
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
     * Returns true whenever any flag bit is set. That holds from construction until the first
     * executeBindings, and again after each setViewModel until the next pass.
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
     * Bits of pending work: 1 means a new view model, 2 means the key listeners still need
     * attaching. The -1 start value is overwritten with 2 by the constructor.
     */
    public long mDirtyFlags = -1L;


}
