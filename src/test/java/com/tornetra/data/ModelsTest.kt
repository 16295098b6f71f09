/*
 * Checks the shared gson on server-style JSON: snake_case keys fill the network models, missing
 * keys give null, and dates read in two formats. It then pins how AuthEntity serializes, and when
 * a schools token or sync readiness holds.
 */
package com.tornetra.data

import com.tornetra.data.api.gson
import com.tornetra.data.model.schools.SchoolsNwModel
import com.tornetra.data.model.vkSync.VKSyncInfoNwModel
import com.tornetra.data.model.vkSync.VKSyncInfoPhoneNWModel
import com.tornetra.domain.entity.AuthEntity
import com.tornetra.domain.entity.AuthOptionsEntity
import com.tornetra.domain.entity.VKSyncInfoEntity
import com.tornetra.domain.entity.VKSyncInfoPhoneEntity
import java.util.Date
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelsTest {
    /**
     * A one-field holder so gson can parse a lone date.
     */
    class Dated(val at: Date?)

    @Test
    fun readsServerJsonAndItsDates() {
        assertEquals(
            VKSyncInfoNwModel(true, null, listOf(VKSyncInfoPhoneNWModel("+7 900", null)), false),
            gson.fromJson("""{"integration_enabled":true,"phones":[{"label":"+7 900"}],"can_provide_data":false}""", VKSyncInfoNwModel::class.java)
        )
        assertEquals(SchoolsNwModel("s1.ru", "School 1", null), gson.fromJson("""{"domain":"s1.ru","name":"School 1"}""", SchoolsNwModel::class.java))
        /**
         * Months count from 0, so 2 is March. A full timestamp and a bare date both parse, and
         * unknown text gives null, not an exception.
         */
        assertEquals(GregorianCalendar(2024, 2, 5, 10, 20, 30).time, gson.fromJson("""{"at":"2024-03-05 10:20:30"}""", Dated::class.java).at)
        assertEquals(GregorianCalendar(2024, 2, 5).time, gson.fromJson("""{"at":"2024-03-05"}""", Dated::class.java).at)
        assertNull(gson.fromJson("""{"at":"5 March"}""", Dated::class.java).at)
    }

    @Test
    fun keepsAuthAsJsonAndAppliesTheSyncAndTokenRules() {
        // Fields not passed keep their defaults, so the JSON carries an empty userPassword.
        assertEquals("""{"authToken":"t","userPassword":"","isDemoMode":true}""", gson.toJson(AuthEntity("t", isDemoMode = true)))
        assertFalse(AuthOptionsEntity("").hasSchoolsToken)
        assertTrue(AuthOptionsEntity("x").hasSchoolsToken)
        val phone = listOf(VKSyncInfoPhoneEntity("+7 900", "1"))
        // Readiness needs integration enabled and a phone; an account and data permission don't
        // make up for integration being off.
        assertFalse(VKSyncInfoEntity(integrationEnabled = false, hasAccount = true, phones = phone, canProvideData = true).isReadyToSync)
        assertFalse(VKSyncInfoEntity(integrationEnabled = true).isReadyToSync)
        assertTrue(VKSyncInfoEntity(integrationEnabled = true, phones = phone).isReadyToSync)
    }
}
