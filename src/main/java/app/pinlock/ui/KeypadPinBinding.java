/*
 * Binds a PIN lock layout whose keys are all found by ID, without attaching any listener to them.
 * The static table places every view, including the twelve keys, at a slot from 1 to 26 in the
 * array that mapBindings fills. The private constructor passes those views to PinBindingBase and
 * registers the binding on the root. setViewModel only stores the view model and executeBindings
 * only clears the pending flag, so no view event reaches the view model through this class.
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

import app.pinlock.LockViewModel;

import com.lanrivel.privacyLock.R;

public class KeypadPinBinding extends PinBindingBase {

    /**
     * The keys have ID entries here (one to ok at 13 to 24), so slot 0, the root layout, is the
     * only slot read without an entry. No timer ID is listed.
     */
    public static final SparseIntArray viewIndexes = new SparseIntArray();


    static {
        viewIndexes.put(R.id.constraintLayout, 1);
        viewIndexes.put(R.id.textView9, 2);
        viewIndexes.put(R.id.imageView12, 3);
        viewIndexes.put(R.id.status, 4);
        viewIndexes.put(R.id.textView10, 5);
        viewIndexes.put(R.id.char_1, 6);
        viewIndexes.put(R.id.char_2, 7);
        viewIndexes.put(R.id.char_3, 8);
        viewIndexes.put(R.id.char_4, 9);
        viewIndexes.put(R.id.char_5, 10);
        viewIndexes.put(R.id.char_6, 11);
        viewIndexes.put(R.id.constraintLayout2, 12);
        viewIndexes.put(R.id.one, 13);
        viewIndexes.put(R.id.two, 14);
        viewIndexes.put(R.id.three, 15);
        viewIndexes.put(R.id.four, 16);
        viewIndexes.put(R.id.five, 17);
        viewIndexes.put(R.id.six, 18);
        viewIndexes.put(R.id.seven, 19);
        viewIndexes.put(R.id.eight, 20);
        viewIndexes.put(R.id.nine, 21);
        viewIndexes.put(R.id.erase, 22);
        viewIndexes.put(R.id.zero, 23);
        viewIndexes.put(R.id.ok, 24);
        viewIndexes.put(R.id.finger_print_img, 25);
        viewIndexes.put(R.id.forgotPin, 26);
    }


    public KeypadPinBinding(DataBindingComponent bindingComponent, View root) {
        // 27 slots is one past forgotPin's index of 26, the highest one in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, null, viewIndexes));
    }

    private KeypadPinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument that FingerprintPinBinding fills with its timer view is passed as null
        // here, so that base field stays null for this layout.
        super(bindingComponent, root, 0, (ImageView) bindings[6],
                (ImageView) bindings[7],
                (ImageView) bindings[8],
                (ImageView) bindings[9],
                (ImageView) bindings[10],
                (ImageView) bindings[11],
                (LinearLayoutCompat) bindings[1],
                (ConstraintLayout) bindings[12],
                (TextView) bindings[20],
                (ImageView) bindings[22],
                (ImageView) bindings[25],
                (TextView) bindings[17],
                (TextView) bindings[26],
                (TextView) bindings[16],
                (TextView) bindings[3],
                (TextView) bindings[21],
                (TextView) bindings[24],
                (TextView) bindings[13],
                (TextView) bindings[19],
                (TextView) bindings[18],
                (TextView) bindings[4],
                (LinearLayout) bindings[5],
                (TextView) bindings[2],
                (TextView) bindings[15],
                null,
                (TextView) bindings[14],
                (TextView) bindings[23]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registers this binding on the root under R.id.dataBinding, so it can be found again from
        // the root view.
        root.setTag(R.id.dataBinding, this);

        // Sets bit 2 as the other PIN bindings do, but executeBindings here only clears it.
        // hasPendingBindings reports true until that pass runs.
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(LockViewModel viewModel) {
        // Sets no flag and requests no rebind. The view model is only stored in mViewModel.
        this.mViewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the whole pass. Afterwards hasPendingBindings returns false, and it
        // stays false because nothing in this class sets the flag again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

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
     * Starts at -1 and is set to 2 by the constructor. Here only zero versus nonzero matters.
     */
    public long mDirtyFlags = -1L;


}
