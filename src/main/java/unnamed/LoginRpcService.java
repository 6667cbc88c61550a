package unnamed;

/**
 * The login server's login operations.
 */
public interface LoginRpcService {
    LoginResponse unifyLogin(LoginRequest request);

    BindingResult bindingAccount(BindingRequest request);
}
