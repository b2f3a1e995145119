/*
 * Builds Retrofit API services for the club server. All services share one lazily built OkHttp
 * client whose cookie jar is CookieManager.instance, so cookies from one service's responses
 * travel with every service's requests. Each create call builds a fresh Retrofit instance with
 * Gson conversion and RxJava2 adapters, reading Settings.BASE_URL at that moment.
 */
package bramerex.ru.fitnesskit.network

import bramerex.ru.fitnesskit.app.dagger.Settings
import bramerex.ru.fitnesskit.blocks.trainer_services.TrainerServicesApiService
import bramerex.ru.fitnesskit.modules.payment.payment.model.api.PaymentApiService
import bramerex.ru.fitnesskit.modules.profile.account.model.api.AccountApiService
import bramerex.ru.fitnesskit.modules.profile.freeze3.model.api.FreezeApiService
import bramerex.ru.fitnesskit.modules.profile.membership_details.model.api.MembershipDetailsApiService
import bramerex.ru.fitnesskit.modules.team.coach.model.api.CoachApiService
import bramerex.ru.fitnesskit.network.interceptors.CookieManager
import bramerex.ru.fitnesskit.screens.group_lesson_clients_screen.model.api.ClientsListApiService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** The club server's API services, at the base URL of the settings file. */
object ServiceFactory {
    /**
     * lazy builds the client on first use and, by default, synchronizes that first use across
     * threads.
     */
    private val client by lazy { OkHttpClient.Builder().cookieJar(CookieManager.instance).build() }

    /**
     * baseUrl throws IllegalArgumentException if the URL is malformed or its path does not end in
     * a slash.
     */
    fun <T> create(cls: Class<T>): T = Retrofit.Builder()
        .baseUrl(Settings.BASE_URL)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(cls)

    /**
     * Each read of this property, like each get method below, builds a new service instance.
     */
    val paymentApiService: PaymentApiService get() = create(PaymentApiService::class.java)
    fun getAccountApiService() = create(AccountApiService::class.java)
    fun getMembershipDetailsApiService() = create(MembershipDetailsApiService::class.java)
    fun getFreezeApiService() = create(FreezeApiService::class.java)
    fun getCoachApiService() = create(CoachApiService::class.java)
    fun getTrainerServicesApiService() = create(TrainerServicesApiService::class.java)
    fun getClientsListApiService() = create(ClientsListApiService::class.java)
}
