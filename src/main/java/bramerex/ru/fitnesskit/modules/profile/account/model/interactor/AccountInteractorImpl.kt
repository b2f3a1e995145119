/*
 * Loads the account profile and quote either from a private SharedPreferences cache or by zipping
 * two account API calls, then hands them to the interactor output. A forced update always goes to
 * the network, and an unforced one does too when no account is cached. Network results are mapped,
 * merged with the current User fields, delivered, then saved back as Gson JSON plus the raw quote.
 * exit clears local session state before notifying the server.
 */
package bramerex.ru.fitnesskit.modules.profile.account.model.interactor

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Type
import bramerex.ru.fitnesskit.app.FitnessKitApp
import bramerex.ru.fitnesskit.base.BaseInteractor
import bramerex.ru.fitnesskit.db.DB
import bramerex.ru.fitnesskit.error.ErrorHandler
import bramerex.ru.fitnesskit.fcm.FcmTokenManager
import bramerex.ru.fitnesskit.modules.profile.account.model.dto.AccountResponse
import bramerex.ru.fitnesskit.modules.profile.account.model.dto.ClientQuoteResponse
import bramerex.ru.fitnesskit.modules.profile.account.model.mapper.AccountDtoMapper
import bramerex.ru.fitnesskit.modules.profile.account.presenter.AccountData
import bramerex.ru.fitnesskit.modules.profile.inputdata.presenter.UserData
import bramerex.ru.fitnesskit.network.ServiceFactory
import bramerex.ru.fitnesskit.network.interceptors.CookieManager
import bramerex.ru.fitnesskit.user.User

/**
 * db is handed to BaseInteractor; getUser reads the selected club through it and exit persists the
 * user through it.
 */
class AccountInteractorImpl(db: DB,
                            private val mapper: AccountDtoMapper,
                            private val cookieManager: CookieManager,
                            private val fcmTokenManager: FcmTokenManager)
    :
        BaseInteractor<AccountInteractorOutput>(db), AccountInteractor {
    companion object {
        private const val ACCOUNT_DATA_SHARED_PREF = "PROFILE_ACCOUNT_DATA_SHARED_PREF_NAME"
        private const val ACCOUNT_DATA_KEY = "PROFILE_ACCOUNT_DATA_KEY"
        private const val PROFILE_QUOTE_KEY = "PROFILE_QUOTE_KEY"
    }

    private val sharedPreferences by lazy {
        FitnessKitApp.appContext.getSharedPreferences(ACCOUNT_DATA_SHARED_PREF, Context.MODE_PRIVATE)
    }
    private val gson: Gson by lazy { Gson() }

    override fun requestProfile(doUpdate: Boolean) {
        if (doUpdate) {
            requestUserData()
        } else {
            val cache = getAccountData()
            val quote = getProfileQuote()
            // Only the account decides whether the cache is usable; a missing quote reads as an
            // empty string.
            if (cache != null) {
                interactorOutput.receiveAccountData(cache, quote)
            } else {
                requestUserData()
            }
        }
    }

    /**
     * Profile fields come from the User singleton at call time, not from the response; a club with
     * a null name becomes an empty string.
     */
    private fun getUser(): UserData {
        val user = User.instance

        return UserData(imageURL = user.imageURL,
                name = user.name,
                lastName = user.lastName,
                gender = "Мужской",
                email = user.email,
                birthDate = user.birthDate,
                club = db.getSelectedClub().club.name ?: "")
    }

    /**
     * zip emits once both calls have emitted, pairing the quote (first) with the profile (second);
     * the screen receives the data before it is written to the cache.
     */
    private fun requestUserData() {
        // With nothing cached a failed request becomes an empty response; else the cache answers
        Observables.zip(requestClientQuote(), requestFullProfileData())
                .subscribeBy(
                        onError = { ErrorHandler().handle(it); requestProfile(false) },
                        onNext = {
                            val accountData = mapper.map(it.second)
                            accountData.setUserData(getUser())
                            val quote = it.first.quote ?: ""
                            interactorOutput.receiveAccountData(accountData, quote)
                            saveAccountDataAndQuoteToCache(accountData, quote)
                        }
                )
    }

    /**
     * Both keys go into one editor and apply writes them together asynchronously.
     */
    private fun saveAccountDataAndQuoteToCache(accountData: AccountData, quote: String) {
        val json = gson.toJson(accountData)
        val prefWriter = sharedPreferences.edit()
        prefWriter.putString(ACCOUNT_DATA_KEY, json)
        prefWriter.putString(PROFILE_QUOTE_KEY, quote)
        prefWriter.apply()
    }

    /**
     * A missing key gives null, which both requestProfile and requestFullProfileData read as no
     * cache; the TypeToken tells Gson to rebuild an AccountData.
     */
    private fun getAccountData(): AccountData? {
        return sharedPreferences.getString(ACCOUNT_DATA_KEY, null)?.let {
            val type: Type = object : TypeToken<AccountData>() {}.type
            gson.fromJson<AccountData>(it, type)
        }
    }

    private fun getProfileQuote(): String = sharedPreferences.getString(PROFILE_QUOTE_KEY, "") ?: ""

    /**
     * Any failure becomes a response with an empty quote, so this side of the zip never errors and
     * only the profile call can reach onError.
     */
    private fun requestClientQuote(): Observable<ClientQuoteResponse> {
        return ServiceFactory.getAccountApiService()
                .getClientQuote()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturnItem(ClientQuoteResponse(""))
    }

    /**
     * With no cached account, errors are swallowed into a response with empty lists and null fields,
     * so the mapper must accept that shape.
     */
    private fun requestFullProfileData(): Observable<AccountResponse> {
        // The error is passed on only when getAccountData is non-null at that moment, so the
        // requestProfile(false) in onError reads that cache rather than calling requestUserData
        // again.
        return ServiceFactory.getAccountApiService()
                .getFullProfile()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext { e: Throwable -> if (getAccountData() != null) Observable.error(e) else Observable.just(AccountResponse(emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), null, null, null, null)) }
    }

    /**
     * Cookies, user and persisted user are cleared before the server call; its success is ignored
     * and only errors go to ErrorHandler.
     */
    override fun exit() {
        cookieManager.clear()
        User.instance.clear()
        db.persistUser()
        val token = fcmTokenManager.getDeviceId()
        ServiceFactory.getAccountApiService()
                .exitFromUserAccount(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { ErrorHandler().handle(it) })
    }
}
