/*
 * Turns a call on an annotated interface method into an HTTP request and a parsed result.
 * MethodInfo.parse reads the method once: @Get or @Post sets the path and a GET or POST executor,
 * @Parameter values give the argument names in order, and the generic return type picks an array
 * or object parser. The handler keeps that MethodInfo, and each invoke pairs arguments with the
 * names, sends the request and parses the reply.
 */
package app.api;

import http.NameValuePair;

import app.api.request.ApiRequest;
import app.api.request.HttpGetRequest;
import app.api.request.HttpPostRequest;
import app.api.response.ArrayResponseParser;
import app.api.response.ObjectResponseParser;
import app.api.response.ResponseParser;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.core.api.retrofit.param.Get;
import cn.callalin.android.mars.core.api.retrofit.param.Parameter;
import cn.callalin.android.mars.core.api.retrofit.param.Post;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ApiMethodHandler extends BaseApi {

    private MethodInfo methodInfo;

    private ApiMethodHandler(MethodInfo methodInfo) {
        this.methodInfo = methodInfo;
    }

    /**
     * Pairs the i-th argument with the i-th collected name and stringifies it with toString, so
     * args (12L, 1, 20) with names evtetecId, page, limit give evtetecId=12, page=1, limit=20.
     * Null arguments and arguments past the end of the name list add no pair, and with no
     * arguments requestParams stays null rather than an empty list.
     */
    public Object invoke(Object[] args) {
        List<NameValuePair> requestParams = null;
        if (args != null && args.length > 0) {
            requestParams = new ArrayList<>();
            for (int i = 0; i < args.length; i++) {
                if (i < methodInfo.paramNames.size()) {
                    if (args[i] == null) {
                        continue;
                    }
                    String paramName = methodInfo.paramNames.get(i);
                    NameValuePair nameValuePair = new NameValuePair(paramName, args[i].toString());
                    requestParams.add(nameValuePair);
                }
            }
        }

        // Failures of the three caught exception types are only printed, so the caller gets null
        // instead of an exception; other runtime exceptions still propagate.
        Object object = null;
        try {
            ApiResponse apiResponse = methodInfo.executor.request(methodInfo.url, requestParams);
            object = methodInfo.converter.parse(apiResponse);
        } catch (ApiException | HttpException | InternalException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 解析接口方法上的注解，得到请求地址、参数名与返回值解析方式
     */
    static final class MethodInfo {
        final Method method;
        final Annotation[][] paramAnnotations;
        final Annotation[] methodAnnotations;

        Type returnType;
        String url;
        List<String> paramNames;
        ApiRequest executor;
        ResponseParser converter;

        MethodInfo(Method method) {

            this.method = method;
            this.paramNames = new ArrayList<>();
            paramAnnotations = method.getParameterAnnotations();
            methodAnnotations = method.getAnnotations();
        }

        public ApiMethodHandler parse() {
            returnType = method.getGenericReturnType();
            for (Annotation methodAnnotation : methodAnnotations) {
                parseAnnotation(methodAnnotation);
            }
            parseParameterAnnotations();
            parseResponseType();
            return new ApiMethodHandler(this);
        }

        private void parseResponseType() {
            // A parameterized return such as List<TrainField> gets an ArrayResponseParser built
            // from its first type argument, TrainField; a plain return such as String or Boolean
            // gets an ObjectResponseParser for that class.
            if (returnType instanceof ParameterizedType) {
                Type[] parameterTypes = ((ParameterizedType) returnType).getActualTypeArguments();
                if (parameterTypes.length > 0) {
                    Class<?> clazz0 = GuidePopupChecker.getRawType(parameterTypes[0]);
                    converter = new ArrayResponseParser(clazz0);
                }
            } else {
                Class<?> clazz = GuidePopupChecker.getRawType(returnType);
                converter = new ObjectResponseParser(clazz);
            }
        }

        private void parseAnnotation(Annotation annotation) {
            if (annotation == null) {
                throw new RuntimeException("没有找到注解！");
            }
            // Annotations other than Get and Post are ignored; if both were present, the later one
            // in the array would overwrite url and executor.
            if (annotation instanceof Get) {
                url = ((Get) annotation).value();
                executor = new HttpGetRequest();
            } else if (annotation instanceof Post) {
                url = ((Post) annotation).value();
                executor = new HttpPostRequest();
            }
        }

        private void parseParameterAnnotations() {
            for (Annotation[] annotations : paramAnnotations) {
                if (annotations == null) {
                    throw new RuntimeException("没有找到注解！");
                }
                for (Annotation paramAnnotation : annotations) {
                    if (paramAnnotation instanceof Parameter) {
                        String paramName = ((Parameter) paramAnnotation).value();
                        paramNames.add(paramName);
                    }
                }
            }
        }
    }

}
