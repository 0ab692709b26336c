/*
 * Shows a loading dialog the user cannot cancel, with a content view sized to match its window and
 * a root that takes clicks without acting on them.
 */
package pay

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.dorrerix.flutter.sdk.flutter_sdk_pay.databinding.DialogPayLoadingBinding

class PayLoadingDialog(
    context: Context
) : Dialog(context, com.dorrerix.base.R.style.tips_dialog) {
    private lateinit var binding: DialogPayLoadingBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated here, not in the constructor, so binding is set only once onCreate runs.
        binding = DialogPayLoadingBinding.inflate(layoutInflater)
        setContentView(
            binding.root,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Back presses and outside touches won't close it, so code must call dismiss.
        setCancelable(false)
        // Consume clicks on the root so they do nothing
        binding.root.setOnClickListener {
            ignoreClick(it)
        }
    }

    private companion object {
        fun ignoreClick(view: View) {}
    }
}
