/*
 * Turns each HTTP response body into the payload of the server's envelope or into an exception.
 * The body text is parsed by the adapter as a Result. Code 0 with status 1 yields result.msg.
 * Codes -1, -3, -4 and -6 through -13 throw a matching XueBanAPIException subclass that carries
 * result.error. Any other code, or code 0 with another status, yields null.
 */
package com.peldenix.tool.module.internet.Converter;

import com.google.gson.TypeAdapter;
import com.peldenix.tool.module.internet.Exception.AccountOrPswException;
import com.peldenix.tool.module.internet.Exception.BusyWhenTheUserIsNewException;
import com.peldenix.tool.module.internet.Exception.EndOfListInSubscriptionException;
import com.peldenix.tool.module.internet.Exception.LibPswErrorException;
import com.peldenix.tool.module.internet.Exception.LibPswIsMissingException;
import com.peldenix.tool.module.internet.Exception.NoRegisterToken;
import com.peldenix.tool.module.internet.Exception.NotWhitePeopleException;
import com.peldenix.tool.module.internet.Exception.SearchFiveTimeInFiveSecondsException;
import com.peldenix.tool.module.internet.Exception.SendMessageTooFast;
import com.peldenix.tool.module.internet.Exception.ShouldDoEvaluationFirst;
import com.peldenix.tool.module.internet.Exception.TheOfficialDontExistException;
import com.peldenix.tool.module.internet.Exception.TranslateObjectException;
import com.peldenix.tool.module.internet.Model.Result;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, Object> {
    /**
     * solve casts this adapter's output to Result, so an adapter for any other type ends in
     * TranslateObjectException.
     */
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    /**
     * The raw TypeAdapter parameter lets the adapter's output be cast to Result without generic
     * checks.
     */
    private static Object solve(ResponseBody responseBody, TypeAdapter adapter) {
        try {
            // json => Result<Object>
            Result result;
            try {
                // string() reads the whole body at once. Any failure here, including a failed
                // cast, becomes TranslateObjectException, and the original error is not kept.
                result = (Result) adapter.fromJson(responseBody.string());
            } catch (Throwable e) {
                throw new TranslateObjectException();
            }
            switch (result.code) {
                case 0:
                    // Code 0 with another status breaks out to return null; for example, code 0
                    // with status 0 gives null.
                    if (result.status == 1)
                        return result.msg;
                    break;
                case -1:
                    throw new AccountOrPswException(result.error);
                // A -2 body that still reaches here returns null, for example when the retried
                // request answers -2 again.
                case -2:
                    // 登录Token失效了，这个放在拦截器中处理
                    break;
                case -3:
                    throw new LibPswIsMissingException(result.error);
                case -4:
                    throw new LibPswErrorException(result.error);
                // Code -5 throws nothing and returns null, like any unlisted code.
                case -5:
                    break;
                case -6:
                    throw new NotWhitePeopleException(result.error);
                case -7:
                    throw new NoRegisterToken(result.error);
                case -8:
                    throw new EndOfListInSubscriptionException(result.error);
                case -9:
                    throw new TheOfficialDontExistException(result.error);
                case -10:
                    throw new SearchFiveTimeInFiveSecondsException(result.error);
                case -11:
                    throw new BusyWhenTheUserIsNewException(result.error);
                case -12:
                    throw new SendMessageTooFast(result.error);
                case -13:
                    throw new ShouldDoEvaluationFirst(result.error);
                default:
                    break;
            }
        } finally {
            // This runs on every exit, including the mapped throws, so the body is closed each
            // time.
            responseBody.close();
        }
        return null;
    }

    @Override
    public Object convert(ResponseBody responseBody) throws IOException {
        // solve's exceptions are unchecked, so only the interface's IOException is declared.
        return solve(responseBody, adapter);
    }
}
