package windinfo.android.bussiness.alicechat

import androidx.fragment.app.Fragment

import com.google.auto.service.AutoService

import sharedialog.ReaderFragmentService

/**
 * 空实现：不显示 UI。
 */
@AutoService(ReaderFragmentService::class)
class AliceReaderFragment : Fragment(), ReaderFragmentService
