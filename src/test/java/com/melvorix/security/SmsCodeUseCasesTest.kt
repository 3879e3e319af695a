/*
 * Checks the code use cases over a real SmsRepository whose ServiceGenerator is pointed at the
 * test backend's URL. UserPreferences from the test context decides whether a user counts as
 * signed in. Each test sets the JSON reply for an Account path, runs the use case inside
 * runBlocking, and then reads the returned token, the thrown exception or the posted request body.
 */
package com.melvorix.security

import com.melvorix.onexcore.BadDataResponseException
import com.melvorix.onexuser.data.user.UserPreferences
import com.melvorix.onexuser.domain.models.TemporaryToken
import com.melvorix.onexuser.domain.repositories.SmsRepository
import com.melvorix.onexuser.domain.usecases.CheckSentCodeUseCase
import com.melvorix.onexuser.domain.usecases.SendOrResendCodeUseCase
import com.melvorix.security.impl.domain.usecases.CheckCodeRestorePasswordUseCase
import com.melvorix.security.impl.domain.usecases.CheckSmsCodeNotAuthUseCase
import kotlinx.coroutines.runBlocking
import network.ServiceGenerator
import network.ServiceModuleProvider
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.melvorix.client1.StubBackend
import org.robolectric.RobolectricTestRunner
import user.UserRepository

/** The rules of the code use cases, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SmsCodeUseCasesTest {

    @get:Rule
    val backend = StubBackend()

    /**
     * The temporary token each check starts from; the replies answer with a different guid and
     * token for the next step.
     */
    private val token = TemporaryToken("g-1", "t-1")
    /**
     * lazy, so it is built on first use inside a test rather than when the class is constructed.
     */
    private val userPreferences by lazy { UserPreferences(backend.context) }
    private val smsRepository by lazy {
        // Setting the base URL to the backend's server makes the repository's requests go there.
        val module = ServiceModuleProvider().apply { setBaseUrl(backend.server.url) }
        SmsRepository(ServiceGenerator(module, { OkHttpClient() }), userPreferences)
    }

    @Test
    fun aRightCodeIsAcceptedAndARefusedOneIsBadData() = runBlocking {
        val useCase = CheckSmsCodeNotAuthUseCase(smsRepository)
        // ErrorCode 0 with a Value is the accepted case, giving the token g-2/t-2.
        backend.json("Account/CheckCode", """{"ErrorCode": 0, "Value": {"Guid": "g-2", "Token": "t-2"}}""")
        assertEquals(TemporaryToken("g-2", "t-2"), useCase.checkSmsCode("1234", token).token)

        // A non-zero ErrorCode must make the use case throw BadDataResponseException; runCatching
        // captures it so its type can be checked.
        backend.json("Account/CheckCode", """{"ErrorCode": 100849, "Error": "Wrong code"}""")
        val refused = runCatching { useCase.checkSmsCode("0000", token) }.exceptionOrNull()
        assertTrue(refused is BadDataResponseException)
    }

    @Test
    fun aRightSentCodeGivesTheTokenOfTheNextStep() = runBlocking {
        backend.json("Account/CheckCode", """{"ErrorCode": 0, "Value": {"Guid": "g-2", "Token": "t-2"}}""")
        assertEquals(TemporaryToken("g-2", "t-2"), CheckSentCodeUseCase(smsRepository).checkCode("1234", token).token)
    }

    @Test
    fun theRestoreCodeIsCheckedAsTheSignedInUserWhenThereIsOne() = runBlocking {
        val useCase = CheckCodeRestorePasswordUseCase(smsRepository, UserRepository(userPreferences))
        backend.json("Account/CheckCode", """{"ErrorCode": 0, "Value": {"Guid": "g-2", "Token": "t-2"}}""")
        // Two paths are set up so the returned guid shows which one was called: g-2 for CheckCode
        // and g-3 for CheckCodeAuth.
        backend.json("Account/CheckCodeAuth", """{"ErrorCode": 0, "Value": {"Guid": "g-3", "Token": "t-3"}}""")

        val signedOut = useCase.checkCodeRestorePassword("1234", token)
        // The same useCase instance is used before and after a user is saved, so whether a user is
        // signed in is read on each call.
        userPreferences.saveUser("user-token", 7L)
        val signedIn = useCase.checkCodeRestorePassword("1234", token)

        assertEquals("g-2", signedOut.token?.guid)
        assertEquals("g-3", signedIn.token?.guid)
    }

    @Test
    fun aResentCodeGoesUnderTheMessageIdOfTheFirst() = runBlocking {
        backend.json("Account/SendCode", """{"ErrorCode": 0, "Value": {"MessageId": "m-1"}}""")

        // An empty messageId means a first send; the reply's MessageId m-1 is what the next send
        // must reuse.
        SendOrResendCodeUseCase(smsRepository).sendOrResendCode(token, messageId = "")
        smsRepository.sendCode(token)

        // last() is the second send, which must carry m-1 from the first reply.
        assertTrue(backend.server.posted("/Account/SendCode").last().contains(""""MessageId":"m-1""""))
    }
}
