/*
 * Sets up fWY through a builder chain on com.cm.base.infoc.c.a_2.a_3, with a handler that acts
 * only on results whose b field is 2 and whose fXe is non-null. That fXe then gets the same answer
 * a() gives. Both a() and reportPrivateData answer a non-null callback with REP_PRIVATE_DATA, true
 * and null, and do nothing for null.
 */
package app.infoc;

public class InfocController extends com.cm.base.infoc.c.f_2
{
    private static InfocController instance = null;
    private final String configKey;
    private final String controllerPath;
    
    public InfocController()
    {
        super();
        this.controllerPath = "controller/controller.php";
        this.configKey = "dpr_con";
        this.fWY = new com.cm.base.infoc.c.a_2.a_3<com.cm.base.infoc.c.f_2.b_2>().oZ(17000).a(new com.cm.base.infoc.c.a_2.b_2<com.cm.base.infoc.c.f_2.b_2>() {
            @Override
            public void a(com.cm.base.infoc.c.f_2.b_2 result)
            {
                if(result != null && result.fXe != null)
                {
                    // Any b value other than 2 is ignored.
                    switch(result.b)
                    {
                        case 2:
                        {
                            InfocController.this.reportPrivateData(result.fXe);
                            break;
                        }
                        default:
                        {
                            break;
                        }
                    }
                }
            }
        }).aUg();
    }
    
    @Override
    public void a(com.cm.base.infoc.c.f_2.c_2 callback)
    {
        if(callback != null)
        {
            callback.a(com.cm.base.infoc.c.f_2.a_2.REP_PRIVATE_DATA, true, null);
        }
    }
    
    private void reportPrivateData(com.cm.base.infoc.c.f_2.c_2 callback)
    {
        if(callback != null)
        {
            callback.a(com.cm.base.infoc.c.f_2.a_2.REP_PRIVATE_DATA, true, null);
        }
    }
}
