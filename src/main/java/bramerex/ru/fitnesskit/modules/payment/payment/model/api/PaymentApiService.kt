package bramerex.ru.fitnesskit.modules.payment.payment.model.api

interface PaymentApiService
