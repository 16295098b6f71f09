/*
 * Wraps each VkSyncApi call as a UseCase whose execute returns the call's Single. The two that
 * take params cast them to their own Params class, and only info's reply is mapped, to a
 * VKSyncInfoEntity.
 */
package usecase

import com.tornetra.data.api.VkSyncApi
import com.tornetra.data.model.vkSync.VKSyncInfoNwModel
import com.tornetra.domain.entity.VKSyncInfoEntity
import com.tornetra.domain.entity.VKSyncInfoPhoneEntity

/**
 * Each null field becomes false, an empty string or an empty list, so the entity holds no nulls
 * from the reply.
 */
private fun VKSyncInfoNwModel.toEntity() = VKSyncInfoEntity(
    integrationEnabled = integrationEnabled ?: false,
    hasAccount = hasAccount ?: false,
    phones = phones?.map { VKSyncInfoPhoneEntity(it.label ?: "", it.value ?: "") } ?: emptyList(),
    canProvideData = canProvideData ?: false
)

class GetInfoUseCase(private val api: VkSyncApi) : UseCase() {
    class Params

    override fun execute(params: Any?) = api.info().map { UseCaseResult(it.data.toEntity(), it.error) }
}

class VkSyncSendOtpUseCase(private val api: VkSyncApi) : UseCase() {
    /**
     * phone is a number typed by hand; value picks one of the phones that the sync info lists.
     */
    data class Params(val phone: String, val value: String?)

    /**
     * A params of any other type throws ClassCastException.
     */
    override fun execute(params: Any?) = (params as Params).let { api.sendOtp(it.phone, it.value) }
}

class VkSyncValidateOtpUseCase(private val api: VkSyncApi) : UseCase() {
    data class Params(val code: String)

    override fun execute(params: Any?) = api.validateOtp((params as Params).code)
}

class VkSyncUnlinkUseCase(private val api: VkSyncApi) : UseCase() {
    class Params

    override fun execute(params: Any?) = api.unlink()
}
