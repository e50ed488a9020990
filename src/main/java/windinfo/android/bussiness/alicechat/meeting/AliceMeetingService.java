package windinfo.android.bussiness.alicechat.meeting;

import com.google.auto.service.AutoService;

import sharedialog.ModuleService;

/**
 * AutoService writes the service registration so ServiceLoader can find this as a ModuleService.
 */
@AutoService(ModuleService.class)
public class AliceMeetingService implements ModuleService {
}
