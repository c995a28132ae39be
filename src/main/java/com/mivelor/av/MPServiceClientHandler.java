package com.mivelor.av;

import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * To implement scan service client handler of UI notifications. 
 * Use this class to hold the upper level for the UI notifications interface. 
 *       
 */
public abstract class MPServiceClientHandler<T extends ContextWrapper> 
extends Handler
{
    protected final WeakReference<T> mHandler;
    
    public MPServiceClientHandler(T context) 
    {
        mHandler = new WeakReference<T>(context);    	
    }

    @Override
    public void handleMessage(Message msg) 
    {
        switch (msg.what) 
        {
            case 1:
            {
                onReceiveRegisterClient(msg.arg2,  msg.arg1);
            }
            break;

            case 5:
            {
                onReceiveScanTaskStatus(msg.arg2,  msg.arg1);
            }
            break;

            case 16:
            {
                onReceiveScanTaskComplete((ScannerStatistics)msg.obj,  msg.arg1);
            }
            break;

            case 22:
            {
                onReceiveStartWatching(msg);
            }
            break;

            case 23:
            {
                onReceiveStopWatching(msg);
            }
            break;

            case 24:
            {
                onReceiveAddFolderToMonitor(msg);
            }
            break;

            case 25:
            {
                onReceiveRemoveFolderFromMonitor(msg);
            }
            break;

            case 4:
            {
                onReceiveScannerStatistics((ScannerStatistics)msg.obj,  msg.arg1);
            }
            break;

            case 3:
            {
                onReceiveScannerInformation((ScannerInformation)msg.obj,  msg.arg1);
            }
            break;

            case 28:
            {
                onReceiveNotImplemented(msg);
            }
            break;

            case 14:
            {
                onReceiveScannerNotification((ScannerNotificationMessage)msg.obj);
            }
            break;

            default:
                super.handleMessage(msg);
        }
    }
    
    protected boolean isErrorCode(int code)
    {
        return code < 0;
    }

    protected boolean isSuccessCode(int code)
    {
        return code == 0;
    }


    /**
     * The register client case for handleMessage().
     * 
     * @param code - result code (negative on error, 0 on success)
     * @param token - token add by application to message    
     */
    protected void onReceiveRegisterClient(int code, int token) 
    {
    }

    /**
     * The scan task status case for handleMessage().
     * 
     * @param code - scan status code
     * @param token - token add by application to message    
     */
    protected void onReceiveScanTaskStatus(int code, int token)
    {
    }

    protected void onReceiveScannerStatistics(ScannerStatistics statistics, int token)
    {
    	
    }
    
    protected void onReceiveScannerInformation(ScannerInformation information, int token)
    {
    	
    }
    
    /**
     * The scanner notification case for handleMessage().
     * 
     * @param code - notification (detection) ext, which is defined by the VSE
     */
    protected void onReceiveScannerNotification(ScannerNotificationMessage code)
    {
    }

    /**
     * The scan task complete case for handleMessage().
     * 
     * @param statistics - contains details about the scan process
     * @param token - token add by application to message    
     */
    protected void onReceiveScanTaskComplete(ScannerStatistics statistics, int token) 
    {
    }

    /**
     * The not implemented case for handleMessage().
     * 
     * @param msg - the received message
     */
    protected void onReceiveNotImplemented(Message msg) 
    {
    }

    /**
     * The watch start case for handleMessage().
     * 
     * @param msg - the received message
     */
    protected void onReceiveStartWatching(Message msg) 
    {
    }

    /**
     * The watch stop case for handleMessage().
     * 
     * @param msg - the received message
     */
    protected void onReceiveStopWatching(Message msg) 
    {
    }

    /**
     * The watch add folder case for handleMessage().
     * 
     * @param msg - the received message
     */
    protected void onReceiveAddFolderToMonitor(Message msg) 
    {
    }

    /**
     * The watch remove folder case for handleMessage().
     * 
     * @param msg - the received message
     */
    protected void onReceiveRemoveFolderFromMonitor(Message msg) 
    {
    }

}
